/*
 * Picks a drawable or other resource id for a data-bound view from a selector in args[0]. An
 * Integer selector picks among the arguments after it, and a Boolean picks args[2] when true and
 * args[1] when false. When args[0] is a String resource reference, args[1] is appended to its name
 * as a suffix. References are split on "/" and looked up with Resources.getIdentifier in the app's
 * package, so an unknown name gives 0, and arguments that match no branch give null.
 */
package com.dradatro.android.pedometer.viewmodel.converter;

import gueei.binding.Converter;
import gueei.binding.IObservable;

public class IMAGESWITCH extends Converter<Integer> {

    public IMAGESWITCH(IObservable<?>[] dependents) {
        super(Integer.class, dependents);
    }

    // String arguments are resource references of the form "@type/name", resolved via getIdentifier
    @Override
    public Integer calculateValue(Object... args) {
        Integer value = null;

        // A null or empty argument list gives null.
        if (args == null || args.length <= 0) {
            return value;
        }

        if (args[0] instanceof Integer) {
            Integer switcher = (Integer) args[0];

            if (args.length == 2 && args[1] instanceof String && args[2] instanceof String) {
                String containerString;
                if (switcher != null && switcher == 0) {
                    containerString = (String) args[1];
                } else {
                    containerString = (String) args[2];
                }
                String[] container = containerString.split("/");

                value = getContext().getResources().getIdentifier(container[1], container[0].replace("@", ""), getContext().getPackageName());

            } else if (args.length > 2 && args[1] instanceof String && args[2] instanceof String) {

                String[] container;
                if (switcher != null) {
                    // With more than two arguments the selector is a zero-based index into the
                    // candidates after it, so selector 2 reads args[3]; a null selector falls back
                    // to args[1].
                    container = ((String) args[switcher + 1]).split("/");
                } else {
                    container = ((String) args[1]).split("/");
                }

                value = getContext().getResources().getIdentifier(container[1], container[0].replace("@", ""), getContext().getPackageName());
                return value;
            }
                else if (args.length == 2 && args[1] instanceof Integer && args[2] instanceof Integer) {
                Integer i = switcher != null && switcher == 0 ? (Integer) args[1] : (Integer) args[2];
                value = i;

            } else if (args.length > 2 && args[1] instanceof Integer && args[2] instanceof Integer) {
                // The same indexing applies to Integer candidates, which are returned directly as
                // ids without a lookup.
                Integer i = switcher != null ? (Integer) args[switcher + 1] : (Integer) args[1];
                value = i;
                return value;
            }
        } else if (args[0] instanceof Boolean) {

            // true picks args[2] and false picks args[1].
            int index = ((Boolean) args[0]) == true ? 2 : 1;
            String[] container = ((String) args[index]).split("/");

            value = getContext().getResources().getIdentifier(container[1], container[0].replace("@", ""), getContext().getPackageName());

        } else if (args[0] instanceof String && args.length == 2 && args[1] instanceof String) {
            String[] container = ((String) args[0]).split("/");

            // The suffix is appended to the resource name, so "@drawable/icon" with "_on" looks up
            // the drawable named "icon_on".
            value = getContext().getResources().getIdentifier(container[1] + (String) args[1], container[0].replace("@", ""), getContext().getPackageName());

        } else if (args[0] instanceof String && args.length == 2 && args[1] instanceof Integer) {
            String[] container = ((String) args[0]).split("/");

            // The Integer suffix is appended as decimal text, so "@drawable/level" with 3 looks up
            // "level3".
            value = getContext().getResources().getIdentifier(container[1] + ((Integer) args[1]).toString(), container[0].replace("@", ""), getContext().getPackageName());

        } else if (args[0] instanceof String && args.length == 3 && args[1] instanceof String && args[2] instanceof String) {
            // With three Strings, args[0] only selects this branch; the reference resolved is
            // args[1].
            String[] container = ((String) args[1]).split("/");

            value = getContext().getResources().getIdentifier(container[1], container[0].replace("@", ""), getContext().getPackageName());

        } else if (args[1] instanceof Long) {
            String[] container = ((String) args[0]).split("/");

            value = getContext().getResources().getIdentifier(container[1] + ((Long) args[1]).toString(), container[0].replace("@", ""), getContext().getPackageName());
        }

        return value;
    }
}
