/*
 * Jackson fills its public fields by name and skips JSON keys without a matching field. Instances
 * are Serializable.
 */
package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** A user's details beyond the name. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserDetail implements Serializable {
    public int user_id;
    public String email;
    public String phone;
    public String job;
    public String department_name;
}
