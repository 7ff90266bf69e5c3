/*
 * Gson maps the blockade_start, blockade_end and server_time JSON keys onto three int fields of an
 * ApiError subtype; Lombok adds getters and an equals/hashCode that skips ApiError's own state.
 */
package api.response;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@EqualsAndHashCode(callSuper = false)
@Getter
public final class BlockadeResponse extends ApiError {

    @SerializedName("blockade_start")
    private int blockadeStart;

    @SerializedName("blockade_end")
    private int blockadeEnd;

    @SerializedName("server_time")
    private int serverTime;

    @Override
    public String toString() {
        return "UserBlockadeResponse(blockadeStart=" + blockadeStart
                + ", blockadeEnd=" + blockadeEnd
                + ", serverTime=" + serverTime + ")";
    }

}
