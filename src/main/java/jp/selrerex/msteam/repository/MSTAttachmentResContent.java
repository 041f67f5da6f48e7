/*
 * Jackson bean for an attachment's content, where nested parts arrive as JSON text inside string
 * fields. Helper methods turn those strings into usable values. The body, images and buttons
 * fields are unwrapped by the same three text replacements and re-parsed with a fresh
 * ObjectMapper. A duration such as "PT1H30M15S" is split into hours, minutes and seconds and
 * formatted for audio. URL helpers pull out image sizes, map coordinates and a decoded target URL,
 * and several helpers return null or "" when parsing fails.
 */
package jp.selrerex.msteam.repository;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MSTAttachmentResContent implements Serializable {
    @JsonProperty("media")
    String media;
    @JsonProperty("duration")
    String duration;
    @JsonProperty("title")
    String title;
    @JsonProperty("subtitle")
    String subTitle;
    @JsonProperty("text")
    String text;
    @JsonProperty("images")
    String images;
    @JsonProperty("buttons")
    String buttons;
    String version;
    String body;
    @JsonProperty("id")
    String id;
    @JsonProperty("lines")
    String lines;
    @JsonProperty("language")
    String language;
    @JsonProperty("codeSnippetContent")
    String codeSnippetContent;

    /**
     * Pads one-digit values to two characters: 5 gives "05", and 12 stays "12".
     */
    private String convertTime(int time) {
        if (time < 10) {
            return "0" + time;
        }
        return String.valueOf(time);
    }

    public String getBody() {
        return this.body;
    }

    public List<CardElement> getBodyObject() {
        try {
            TypeReference<List<CardElement>> ref =
                    new TypeReference<List<CardElement>>() {
                    };
            // Turns a JSON array that was sent quoted as a string back into a real array. The
            // quote before [ and the quote after ] are dropped, and each \" becomes a plain quote,
            // so "[{\"a\":1}]" becomes [{"a":1}].
            String jsonStr = body.replaceAll("\"\\[", "\\["
            ).replaceAll("\\]\"", "\\]"
            ).replaceAll("\\\\\"", "\"");
            // Any failure, including a null body, is caught and reported as null, so callers must
            // check the result.
            return new ObjectMapper().readValue(jsonStr, ref);
        } catch (Exception e) {
            return null;
        }
    }

    public String getButtons() {
        return buttons;
    }

    public String[] getCode() {
        // Splits on newline characters, giving one array entry per code line, and returns null
        // when there is no snippet.
        return TextUtils.isEmpty(codeSnippetContent) ? null : codeSnippetContent.split("\\n");
    }

    public String getCodeSnippetContent() {
        return this.codeSnippetContent;
    }

    public String getDuration() {
        return this.duration;
    }

    public String getDurationAudio() {
        // The hour part is shown only when it is non-zero. "PT1H30M15S" gives "01:30:15", and
        // "PT45S" gives "00:45".
        String hour = getHour() != 0 ? convertTime(getHour()) + ":" : "";
        return hour + convertTime(getMin()) +
                ":" +
                convertTime(getSecond());
    }

    public int getHour() {
        // Reads the digits between "PT" and the last H, so "PT1H30M" gives 1. Like the other
        // duration getters, it needs a non-null duration.
        if (duration.toUpperCase().contains("H")) {
            int startHourIndex = duration.toUpperCase().lastIndexOf('H');//PT?H
            String hour = duration.toUpperCase().substring(0, startHourIndex).replace("PT", "");
            return Integer.parseInt(hour);
        } else {
            return 0;
        }
    }

    public String getId() {
        return this.id;
    }

    public String getImages() {
        return this.images;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getLines() {
        return lines;
    }

    public double[] getLocationMap(String locationMap) {
        // Splits on the literal text "pos." and needs exactly two parts, otherwise it returns
        // null. "x:pos.35.6_139.7" gives {35.6, 139.7}. A part that is not a number throws
        // NumberFormatException, which is not caught here.
        String[] splits = locationMap.split("pos\\.");
        if (splits.length == 2) {
            String location = splits[1];
            String[] lats = location.split("_");
            return new double[]{
                    Double.parseDouble(lats[0]),
                    Double.parseDouble(lats[1])
            };
        }
        return null;
    }

    public double[] getLocationPlace() {
        try {
            if (!TextUtils.isEmpty(buttons)) {
                TypeReference<List<MSTButtonItem>> ref =
                        new TypeReference<List<MSTButtonItem>>() {
                        };
                // Same unwrapping as getBodyObject, applied to the buttons list.
                String jsonStr = buttons.replaceAll("\"\\[", "\\["
                ).replaceAll("\\]\"", "\\]"
                ).replaceAll("\\\\\"", "\"");
                List<MSTButtonItem> buttonList = new ObjectMapper().readValue(jsonStr, ref);
                if (!buttonList.isEmpty()) {
                    // Only the first button's value is read. The dot after "pos" is unescaped, so
                    // it matches any character, and at least two underscores must follow. For
                    // "pos.35.6_139.7_z", group 2 is "35.6" and group 3 is "139.7".
                    Pattern pattern = Pattern.compile("(.*?)pos.(.*?)_(.*?)_(.*?)");
                    Matcher matcher = pattern.matcher(buttonList.get(0).getValue());
                    if (matcher.find()) {
                        return new double[]{
                                Double.parseDouble(matcher.group(2)),
                                Double.parseDouble(matcher.group(3))
                        };
                    }
                }
            }
        } catch (IOException ignored) {
        }
        // Reached when buttons is empty, the list is empty, the pattern does not match, or an
        // IOException was swallowed. A NumberFormatException from the coordinates is not caught.
        return null;
    }

    public String getMedia() {
        return this.media;
    }

    public int getMin() {
        String tempMin;
        // With both H and M present, minutes are the text between the last H and the last M, so
        // "PT1H30M" gives 30. Without an M, the result is 0.
        if (duration.toUpperCase().contains("H") && duration.toUpperCase().contains("M")) {
            int startHourIndex = duration.toUpperCase().lastIndexOf('H');//PT?H
            int startMinIndex = duration.toUpperCase().lastIndexOf('M');//PT?H?M
            tempMin = duration.substring(startHourIndex, startMinIndex).replace("H", "");
            return Integer.parseInt(tempMin);
        } else if (duration.toUpperCase().contains("M")) {
            int startMinIndex = duration.toUpperCase().lastIndexOf('M');//PT?M
            tempMin = duration.substring(0, startMinIndex).replace("PT", "");
            return Integer.parseInt(tempMin);
        } else {
            return 0;
        }

    }

    public String[] getScalePhoto(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Reads the value between "size=" and the next "&" and splits it on "x".
        // "...?size=640x480&q=1" gives {"640","480"}. It returns null when the url is empty, has
        // no "size=", or has no "&" after the size.
        int start = url.indexOf("size=");
        if (start == -1) {
            return null;
        }
        String tempSize = url.substring(start, url.length()).replace("size=", "");
        int end = tempSize.indexOf("&");
        if (end == -1) {
            return null;
        }
        tempSize = tempSize.substring(0, end);
        return tempSize.split("x");
    }

    public String[] getScalePhotoPlace() {
        // Works on the decoded URL from getUrlPlace; when that returns "", no "mapSize=" is found
        // and the result is null. The value is split on commas, so "mapSize=600,400&" gives
        // {"600","400"}, and a following "&" is required.
        String tempMapSize = getUrlPlace();
        int start = tempMapSize.indexOf("mapSize=");
        if (start == -1) {
            return null;
        }
        tempMapSize = tempMapSize.substring(start, tempMapSize.length()).replace("mapSize=", "");
        int end = tempMapSize.indexOf("&");
        if (end == -1) {
            return null;
        } else {
            tempMapSize = tempMapSize.substring(0, end);
            return tempMapSize.split(",");
        }
    }

    public int getSecond() {
        String tempSecond;
        // Seconds are taken from what follows the last M, or the last H when there is no M, or
        // everything after "PT" when neither is present. "PT1H30M15S" gives 15, "PT2H5S" gives 5
        // and "PT45S" gives 45.
        if (duration.toUpperCase().contains("M")) {//PT?M?S
            int startIndex = duration.toUpperCase().lastIndexOf('M');
            tempSecond = duration.substring(startIndex, duration.length()).replace("M", "").replaceAll("S", "");
        } else if (!duration.toUpperCase().contains("H")) {//PT?S
            tempSecond = duration.toUpperCase().replace("PT", "").replace("S", "");
        } else {
            int startIndex = duration.toUpperCase().lastIndexOf('H');//PT?H?S
            tempSecond = duration.substring(startIndex, duration.length()).replace("H", "").replaceAll("S", "");
        }
        // An empty string means there is no seconds part. For example, "PT30M" leaves "" after the
        // M, so the result is 0.
        if (tempSecond.isEmpty()) {
            return 0;
        }
        return Integer.parseInt(tempSecond);
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public String getText() {
        return this.text;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrlDecode(String url) {
        // Null or empty input gives "", and input without "url=" is returned unchanged.
        if (TextUtils.isEmpty(url)) return "";
        try {
            int start = url.indexOf("url=");
            if (start == -1) return url;
            url = url.substring(start);
            url = URLDecoder.decode(url, "UTF-8");
            return url.replace("url=", "");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public String getUrlPlace() {
        try {
            if (!TextUtils.isEmpty(images)) {
                TypeReference<List<MSTImage>> ref =
                        new TypeReference<List<MSTImage>>() {
                        };
                // Same unwrapping as getBodyObject, applied to the images list.
                String jsonStr = images.replaceAll("\"\\[", "\\["
                ).replaceAll("\\]\"", "\\]"
                ).replaceAll("\\\\\"", "\"");
                List<MSTImage> imageList = new ObjectMapper().readValue(jsonStr, ref);
                if (!imageList.isEmpty()) {
                    // Only the first image is used. Its url goes through the same "url=" trimming
                    // and decoding as getUrlDecode, except that a url without "url=" is still
                    // decoded here.
                    String urlPlace = imageList.get(0).getUrl();
                    int start = urlPlace.indexOf("url=");
                    if (start != -1) {
                        urlPlace = urlPlace.substring(start);
                    }
                    urlPlace = URLDecoder.decode(urlPlace, "UTF-8");
                    return urlPlace.replace("url=", "");
                }
            }
        } catch (IOException e) {
            // A parse failure returns "". A missing images field or an empty list also end in ""
            // through the final return.
            return "";
        }
        return "";
    }

    public String getVersion() {
        return this.version;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setButtons(String buttons) {
        this.buttons = buttons;
    }

    public void setCodeSnippetContent(String codeSnippetContent) {
        this.codeSnippetContent = codeSnippetContent;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLines(String lines) {
        this.lines = lines;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "MSTAttachmentResContent" +
                "[title=" + title +
                ", subTitle=" + subTitle +
                ", text=" + text +
                ", images=" + images +
                ", buttons=" + buttons +
                ", version=" + version +
                ", body=" + body +
                ", duration=" + duration +
                ", media=" + media +
                "]";
    }
}
