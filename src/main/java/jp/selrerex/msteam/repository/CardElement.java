package jp.selrerex.msteam.repository;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** An element of a card attachment's body: an image or a text block, with its tap action. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardElement implements Serializable {
    @JsonProperty("type") String type;
    @JsonProperty("text") String text;
    @JsonProperty("url") String url;
    @JsonProperty("selectAction") CardElement selectAction;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public CardElement getSelectAction() {
        return selectAction;
    }
}
