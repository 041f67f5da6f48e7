/*
 * Generic holder that Gson fills from JSON with an integer "type" and a payload under the "tab"
 * key, whose class is the type parameter; Jackson is told to skip unknown fields.
 */
package jp.selrerex.msteam.data.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TypedAddOn<AddOn> {

  @SerializedName("type")
   public int type;

   @SerializedName("tab")
   public AddOn addOn;

   public AddOn getAddOn() {
      return addOn;
   }

   public int getType() {
      return type;
   }

   public void setAddOn(AddOn addOn) {
      this.addOn = addOn;
   }

   public void setType(int type) {
      this.type = type;
   }
}
