package com.dradatro.android.pedometer.viewmodel.converter;

import com.dradatro.android.common.util.logging.AppLogger;

import gueei.binding.Converter;
import gueei.binding.IObservable;

/**
 * Resolves the resource id of the weather icon selected by the passed condition code.
 * The argument at the index given by the code holds a resource reference of the form "type/name".
 */
public class WEATHERIMAGESWITCH extends Converter<Integer> {

    public WEATHERIMAGESWITCH(IObservable<?>[] dependents) {
        super(Integer.class, dependents);
    }

    @Override
    public Integer calculateValue(Object... args){

        if(null == args || args.length <= 0){

            return null;
        }
        else if(args[0] instanceof Integer){

            // check for the passed id, if its zero return null, we don't want to display anything here
            Integer conditionCode = (Integer)args[0];

            // Code 0 means nothing is displayed.
            if(conditionCode == 0){

                // return null, so that nothing is displayed
                return null;
            }
            else {

                // A code past the end of the arguments, a non-String entry, or a reference without
                // "/" lands in the catch and yields null. The leading "@" is stripped from the
                // type part before the lookup.
                try{
                    // negative codes fall back to the argument at index 1
                    int firstArgumentIdentifier = conditionCode.intValue() <= 0 ? 1 : conditionCode;

                    // split the selected resource reference into type and name
                    String[] data = ((String)args[firstArgumentIdentifier]).split("/");

                    // now use the getIdentifier method to get the id of the referenced resource
                    return getContext().getResources().getIdentifier(data[1], data[0].replace("@", ""), getContext().getPackageName());

                } catch (Exception e){

                    AppLogger.info("dradatro", "WEATHERIMAGESWITCH::calculateValue, elseIf", e);
                    return null;
                }
            }
        }

        return null;
    }
}
