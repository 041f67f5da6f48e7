/*
 * Capability flags parsed from the chat server's JSON, ignoring unknown keys; a missing key leaves
 * its field at 0.
 */
package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** What the chat server supports; 1 = supported. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Capabilities implements Serializable {
    public int pushkit;
    public int readpush;
    public int department;
    public int searchUsersFromDepartments;
}
