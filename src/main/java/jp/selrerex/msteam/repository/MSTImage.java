/*
 * Reads the JSON key "url" into a package-private field, exposed read-only through getUrl; other
 * keys are skipped.
 */
package jp.selrerex.msteam.repository;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** An image of a card attachment. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MSTImage implements Serializable {
    @JsonProperty("url") String url;

    public String getUrl() {
        return url;
    }
}
