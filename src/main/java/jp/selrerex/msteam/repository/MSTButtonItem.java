/*
 * Reads the JSON key "value" into a package-private field, exposed read-only through getValue;
 * other keys are skipped.
 */
package jp.selrerex.msteam.repository;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** A button of a card attachment. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MSTButtonItem implements Serializable {
    @JsonProperty("value") String value;

    public String getValue() {
        return value;
    }
}
