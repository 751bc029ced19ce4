/*
 * Turns a small integer id into text from the app's string resources for a given context, so
 * callers can keep a plain number and get the localized text when they need it. Ids with a case
 * give the text of their resource, and any other id gives an empty string.
 */
package com.dradatro.android.common.data;

import android.content.Context;

import com.dradatro.android.common.StringResources;

public final class TextResolver
{
    /**
     * Each case reads through context.getResources(), so the text follows the context's current
     * locale configuration, and context must not be null. getText returns a CharSequence that may
     * carry styling spans, and toString keeps only the plain characters. If a listed resource is
     * missing, getText throws Resources.NotFoundException and there is no fallback.
     */
    public static String getLocalizedText(Context context, int id)
    {
        // Cases cover ids 1 to 62 with no gaps; for example, id 5 returns the text of
        // text_for_id_5, while 0, negative ids and 63 match no case.
        switch(id)
        {
            case 1:
                return context.getResources().getText(StringResources.text_for_id_1).toString();
            
            case 2:
                return context.getResources().getText(StringResources.text_for_id_2).toString();
            
            case 3:
                return context.getResources().getText(StringResources.text_for_id_3).toString();
            
            case 4:
                return context.getResources().getText(StringResources.text_for_id_4).toString();
            
            case 5:
                return context.getResources().getText(StringResources.text_for_id_5).toString();
            
            case 6:
                return context.getResources().getText(StringResources.text_for_id_6).toString();
                
            case 7:
                return context.getResources().getText(StringResources.text_for_id_7).toString();
                
            case 8:
                return context.getResources().getText(StringResources.text_for_id_8).toString();
            
            case 9:
                return context.getResources().getText(StringResources.text_for_id_9).toString();
            
            case 10:
                return context.getResources().getText(StringResources.text_for_id_10).toString();
            
            case 11:
                return context.getResources().getText(StringResources.text_for_id_11).toString();
            
            case 12:
                return context.getResources().getText(StringResources.text_for_id_12).toString();
            
            case 13:
                return context.getResources().getText(StringResources.text_for_id_13).toString();
            
            case 14:
                return context.getResources().getText(StringResources.text_for_id_14).toString();
            
            case 15:
                return context.getResources().getText(StringResources.text_for_id_15).toString();
            
            case 16:
                return context.getResources().getText(StringResources.text_for_id_16).toString();
                
            case 17:
                return context.getResources().getText(StringResources.text_for_id_17).toString();
                
            case 18:
                return context.getResources().getText(StringResources.text_for_id_18).toString();
                
            case 19:
                return context.getResources().getText(StringResources.text_for_id_19).toString();
                
            case 20:
                return context.getResources().getText(StringResources.text_for_id_20).toString();
                
            case 21:
                return context.getResources().getText(StringResources.text_for_id_21).toString();
                
            case 22:
                return context.getResources().getText(StringResources.text_for_id_22).toString();
                
            case 23:
                return context.getResources().getText(StringResources.text_for_id_23).toString();
                
            case 24:
                return context.getResources().getText(StringResources.text_for_id_24).toString();
            
            case 25:
                return context.getResources().getText(StringResources.text_for_id_25).toString();
            
            case 26:
                return context.getResources().getText(StringResources.text_for_id_26).toString();
            
            case 27:
                return context.getResources().getText(StringResources.text_for_id_27).toString();
                
            case 28:
                return context.getResources().getText(StringResources.text_for_id_28).toString();
                
            case 29:
                return context.getResources().getText(StringResources.text_for_id_29).toString();
                
            case 30:
                return context.getResources().getText(StringResources.text_for_id_30).toString();
                
            case 31:
                return context.getResources().getText(StringResources.text_for_id_31).toString();
                
            case 32:
                return context.getResources().getText(StringResources.text_for_id_32).toString();
                
            case 33:
                return context.getResources().getText(StringResources.text_for_id_33).toString();
                
            case 34:
                return context.getResources().getText(StringResources.text_for_id_34).toString();
                
            case 35:
                return context.getResources().getText(StringResources.text_for_id_35).toString();
                
            case 36:
                return context.getResources().getText(StringResources.text_for_id_36).toString();
                
            case 37:
                return context.getResources().getText(StringResources.text_for_id_37).toString();
                
            case 38:
                return context.getResources().getText(StringResources.text_for_id_38).toString();
                
            case 39:
                return context.getResources().getText(StringResources.text_for_id_39).toString();
                
            case 40:
                return context.getResources().getText(StringResources.text_for_id_40).toString();
                
            case 41:
                return context.getResources().getText(StringResources.text_for_id_9).toString();
                
            case 42:
                return context.getResources().getText(StringResources.text_for_id_42).toString();
                
            case 43:
                return context.getResources().getText(StringResources.text_for_id_43).toString();
                
            case 44:
                return context.getResources().getText(StringResources.text_for_id_44).toString();
                
            case 45:
                return context.getResources().getText(StringResources.text_for_id_45).toString();
               
            case 46:
                return context.getResources().getText(StringResources.text_for_id_46).toString();
                
            case 47:
                return context.getResources().getText(StringResources.text_for_id_47).toString();
                
            case 48:
                return context.getResources().getText(StringResources.text_for_id_48).toString();
                
            case 49:
                return context.getResources().getText(StringResources.text_for_id_49).toString();
                
            case 50:
                return context.getResources().getText(StringResources.text_for_id_50).toString();
                
            case 51:
                return context.getResources().getText(StringResources.text_for_id_51).toString();
                
            case 52:
                return context.getResources().getText(StringResources.text_for_id_52).toString();
                
            case 53:
                return context.getResources().getText(StringResources.text_for_id_53).toString();
               
            case 54:
                return context.getResources().getText(StringResources.text_for_id_54).toString();
                
            case 55:
                return context.getResources().getText(StringResources.text_for_id_55).toString();
                
            case 56:
                return context.getResources().getText(StringResources.text_for_id_56).toString();
                
            case 57:
                return context.getResources().getText(StringResources.text_for_id_57).toString();
                
            case 58:
                return context.getResources().getText(StringResources.text_for_id_58).toString();
                
            case 59:
                return context.getResources().getText(StringResources.text_for_id_59).toString();
                
            case 60:
                return context.getResources().getText(StringResources.text_for_id_60).toString();
                
            case 61:
                return context.getResources().getText(StringResources.text_for_id_61).toString();
                
            case 62:
                return context.getResources().getText(StringResources.text_for_id_62).toString();
        }
        // Reached only for ids with no case, because every case returns. A caller cannot tell an
        // unknown id apart from a resource whose text is empty.
        return "";
    }
}
