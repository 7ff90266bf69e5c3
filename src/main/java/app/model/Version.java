/*
 * Carries the API's current app version from the current key and inherits the members of ApiError.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import api.response.ApiError;

import java.io.Serializable;

import lombok.Data;

/**
 * Aktualna wersja aplikacji w API
 */
@Data
public final class Version extends ApiError implements Serializable {
    @SerializedName("current")
    private String currentVersion;
}
