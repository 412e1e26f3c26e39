/*
 * Static helpers that turn numeric codes from verb data into Hebrew labels: binyan names,
 * dot-separated letter spelling, and person/tense pairs for a conjugation index.
 */
package com.valrotra.verbs;

public final class HebrewVerbUtils{
   
    /**
     * pos is 0-based, and any value outside 0..6 returns an empty string.
     */
    public static String getVerbFormName(int pos) {
    	String[] forms = {"פעל","נפעל","פיעל","פועל","הפעיל","הופעל","התפעל"};
    	if(pos<0||pos>6) return ""; else return forms[pos];
    }
    
    public static String separateLetters(String src){
        
    	String result = "";
    	
    	// Null or empty input returns "" here, before substring(1) could fail on an empty result.
    	if(src == null || src.contentEquals("")) return result;
    	
        char[] chars = src.toCharArray();
        // Each char gets a leading dot, and the first dot is then cut off: "abc" builds ".a.b.c"
        // and returns "a.b.c".
        for(char c : chars)result+="."+c;
        return result.substring(1);
    }
   
    /**
     * Returns {person, tense}. The tens digit picks the tense: 0 or 5 gives tenses[0], 1 or 6
     * gives tenses[2], 2 or 7 gives tenses[1] with perGen, and 3 or 8 gives tenses[3] with
     * perGenImv. The units digit minus 1 picks the person, so 23 gives {perGen[2], tenses[1]}.
     * Index 0 gives {"", tenses[4]}, and unmatched indexes such as 10 give {"",""}.
     */
    public static String[] getPersonPronoun(int index){
       
        String[] result = new String[] {"",""};
        final String[] tenses = {"עבר","הווה","עתיד","ציווי","שם פועל"};
        final String[] prs = {"אני","אתה","את","הוא","היא","אנחנו","אתם/ן","הם/ן","אתן/הן"};
        final String[] perGen = {"יחיד","יחידה","רבים","רבות"};
        final String[] perGenImv = {"אתה","את","אתם/ן","אתן"};
                
        if(index==0) result[1] = tenses[4];
        if((index>0 && index<=9) || (index>=51 && index<=58)) {
        	result[1]=tenses[0];
        	result[0]=prs[(index%10)-1];
        }
        if((index>=11 && index<=19) || (index>=61 && index<=69)) {
        	result[1]=tenses[2];
        	result[0]=prs[(index%10)-1];
        }
        if((index>=21 && index<=24) || (index>=71 && index<=74)) {
        	result[1]=tenses[1];
        	result[0]=perGen[(index%10)-1];
        }
        if((index>=31 && index<=34) || (index>=81 && index<=84)) {
        	result[1]=tenses[3];
        	result[0]=perGenImv[(index%10)-1];
        }
        return result;
    }     
}
