/*
 * Serializable wrapper for server capabilities, ignoring unknown JSON properties.
 */
package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ServerInfo implements Serializable {
	public Capabilities capabilities;
}
