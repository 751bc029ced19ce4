/*
 * Chooses a view visibility code from bound values by inspecting the type of the first argument.
 * Boolean and Number conditions with three or more arguments pick one of the next two arguments
 * and feed it back through calculateValue alone.
 */
package com.dradatro.android.pedometer.viewmodel.converter;

import com.dradatro.android.common.util.logging.AppLogger;

import gueei.binding.Converter;
import gueei.binding.IObservable;

/**
 * Maps the passed arguments to a view visibility value
 * (0 = visible, 4 = invisible, 8 = gone).
 */
public class VISIBILITYCONVERTER extends Converter<Integer> {

    public VISIBILITYCONVERTER(IObservable<?>[] dependents) {
        super(Integer.class, dependents);
    }

    @Override
    public Integer calculateValue(Object... args) {
        Integer visible = null;

        // No arguments means the view is hidden as gone.
        if(null == args || args.length == 0){
            visible = 8;
        }
        else if(args.length == 2 && args[0] instanceof Integer && args[1] instanceof Integer){
            Integer firstArg = (Integer)args[0];
            Integer secondArg = (Integer)args[1];

            // Two equal Integers hide the view and are logged as an error, while unequal ones show
            // it.
            if(firstArg.intValue() == secondArg.intValue()){
                AppLogger.error("dradatro", "visiblityConverter" + firstArg + " , " + secondArg);
                return 8;
            }
            else{
                return 0;
            }
        }
        else if(args[0] instanceof Float){

            Float firstArg = (Float)args[0];

            // With any other argument count, the Float branch leaves the result null.
            if(args.length == 1){
                visible = firstArg.isNaN() ? 8 : 0;
            }
            else if(args.length == 2){

                Number secondArg = (Number)args[1];
                if(firstArg.equals(secondArg.floatValue())){
                    visible = 8;
                }
                else{
                    visible = 0;
                }
            }
        }
        else if(args[0] instanceof String){

            String visibilityValue = (String)args[0];

            if(visibilityValue != null && !visibilityValue.equals("")){

                visibilityValue = visibilityValue.toLowerCase();

                // Order matters because "invisible" contains "visible", so "INVISIBLE" lowercases,
                // skips the gone test and then matches 4. A non-empty string with no keyword shows
                // the view, and an empty one gives 8.
                if(visibilityValue.contains("gone".toLowerCase())){

                    visible = 8;
                }
                else if(visibilityValue.contains("invisible".toLowerCase())) {

                    visible = 4;

                } else if(visibilityValue.contains("visible".toLowerCase())){

                    visible = 0;
                }
                else {

                    visible = 0;
                }
            }
            else {
                visible = 8;
            }
        } else if(args[0] instanceof Boolean){

            if(args.length > 2 && args[1] != null && args[2] != null){

                Boolean firstArg = (Boolean)args[0];

                // Each chosen branch value is converted alone, so (true, "invisible", "gone")
                // yields 4.
                return firstArg ? calculateValue(args[1]) : calculateValue(args[2]);
            }
            else if(args.length == 1){

                Boolean firstArg = (Boolean)args[0];
                return firstArg ? 0 : 8;
            }
        } else if(args[0] instanceof Number){

            if(args.length > 2 && args[1] != null && args[2] != null){

                Number firstArg = (Number)args[0];

                // intValue truncates, so a Double 0.5 counts as 0 and selects args[2].
                return firstArg.intValue() > 0 ? calculateValue(args[1]) : calculateValue(args[2]);
            }
            else if(args.length == 1){

                Number firstArg = (Number)args[0];

                // Zero and positive values show the view, and negatives give 8.
                return firstArg.intValue() < 0 ? 8 : 0;
            }
        }

        // The result is null when no branch assigned a value, for example a Boolean with exactly
        // two arguments or a null first argument.
        return visible;
    }
}
