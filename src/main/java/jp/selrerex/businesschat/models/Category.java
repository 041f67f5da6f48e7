package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** A category rooms are filed under. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Category implements Serializable {
    public int id;
    public String name;
}
