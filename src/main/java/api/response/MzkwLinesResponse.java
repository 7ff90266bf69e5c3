/*
 * Reply listing transit lines as NamedItem entries under the lines key, beside the shared status
 * fields.
 */
package api.response;

import app.model.NamedItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;

@Getter
public final class MzkwLinesResponse extends ApiError {

    @SerializedName("lines")
    private List<NamedItem> mzkwLines;
}
