/*
 * A variable scope interface whose static callFunction resolves a function call by name against
 * it.
 */
package net.peltetix.compass.support;

import java.util.ArrayList;

public interface Scope2 {
    void setVariable(String str, Value value);
    Value getVariable(String str);
    boolean hasVariable(String str);

    public static Value callFunction(Scope2 scope2, FunctionCall functionCall, Scope scope, ArrayList arrayList) {
        Value variable = null;
        String str = functionCall.name;
        // Variables win over the built-in: a variable named hasOwnProperty shadows it, and a
        // non-function variable raises an error and yields null.
        if (scope2.hasVariable(str)) {
            Value variable2 = scope2.getVariable(str);
            if (variable2 instanceof FunctionBase) {
                return ((FunctionBase) variable2).invoke(scope, arrayList);
            }
            ErrorReporter.raise(Attributes.concat(str, " is not a function"));
            return null;
        }
        // hasOwnProperty checks its argument count with requireCount, evaluates the first argument
        // to a string and answers Value.TRUE or Value.FALSE by whether this scope holds that name.
        if ("hasOwnProperty".equals(str)) {
            ArgumentChecks.requireCount("hasOwnProperty", 1, arrayList);
            Value value = (Value) arrayList.get(0);
            String propertyName = ((MultiHolder) scope.evaluator).evaluate(scope, value).asString();
            if (scope2.hasVariable(propertyName)) {
                variable = Value.TRUE;
            } else {
                variable = Value.FALSE;
            }
        } else {
            ErrorReporter.raise(Formatter.join("Object has no function ", str));
        }
        return variable;
    }
}
