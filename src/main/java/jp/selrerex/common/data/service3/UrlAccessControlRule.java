/*
 * One URL rule: a priority, how the pattern is matched, whether case is ignored, and the pattern
 * itself. Validation checks the raw attribute strings and the constructor then converts them, so
 * the check must run first.
 */
package jp.selrerex.common.data.service3;

import jp.selrerex.common.util.StringUtil;

public class UrlAccessControlRule {
    public int priority;
    public UrlAccessControlRule.MatchingType matchingType;
    public Boolean ignoreCase;
    public String urlPattern;

    /**
     * No checks happen here: a non-numeric priority makes parseInt throw, and an unknown matching
     * type becomes NONE.
     */
    public UrlAccessControlRule(String aPriority, String aMatchingType, String aIgnoreCase, String aUrlPattern) {
        this.priority = Integer.parseInt(aPriority);
        this.matchingType = UrlAccessControlRule.MatchingType.getMatchingType(aMatchingType);
        // Boolean.valueOf treats "true" in any case as true and any other text as false.
        this.ignoreCase = Boolean.valueOf(aIgnoreCase);
        this.urlPattern = aUrlPattern;
    }

    public static enum MatchingType {
        NONE(""),
        EXACT_MATCH("ExactMatch"),
        FORWARD_MATCH("ForwardMatch"),
        BACKWARD_MATCH("BackwardMatch"),
        INTERMEDIATE_MATCH("IntermediateMatch"),
        REGEX_MATCH("RegexMatch");

        private String matchingType;

        private MatchingType(String matchingType) {
            this.matchingType = matchingType;
        }

        /**
         * Case-sensitive lookup by text; an unknown value, or the empty text, gives NONE.
         */
        public static UrlAccessControlRule.MatchingType getMatchingType(String matchingType) {
            for (UrlAccessControlRule.MatchingType type : UrlAccessControlRule.MatchingType.values()) {
                if (type.matchingType.equals(matchingType)) {
                    return type;
                }
            }
            return UrlAccessControlRule.MatchingType.NONE;
        }
    }

    public static void Validation(String aPriority, String aMatchingType, String aIgnoreCase, String aUrlPattern) {
        // Rejects an empty field, a priority that is not a non-negative integer, a matching type
        // outside the five named kinds, or an ignoreCase value other than true or false in any
        // case.
        if ((StringUtil.isEmpty(aPriority)) || (StringUtil.isEmpty(aMatchingType)) || (StringUtil.isEmpty(aIgnoreCase)) || (StringUtil.isEmpty(aUrlPattern)) || (StringUtil.toInt(aPriority, -1) < 0) || (UrlAccessControlRule.MatchingType.getMatchingType(aMatchingType) == MatchingType.NONE) || ((aIgnoreCase.compareToIgnoreCase("true") != 0) && (aIgnoreCase.compareToIgnoreCase("false") != 0))) {
            throw new IllegalArgumentException("UrlAccessControlRule validation err.");
        }
    }
}
