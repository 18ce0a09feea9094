/*
 * A user-defined function value for an interpreter, holding parameter names, a list of body
 * expressions and the scope it was defined in. A call runs in a new child of that captured scope,
 * so the function sees its defining scope rather than the caller's. Arguments are bound by
 * position, then each body expression is evaluated in order until one yields a ReturnValue. copy
 * builds a new Closure with its own lists but the same captured scope.
 */
package net.peltetix.compass.support;

import java.util.ArrayList;
import java.util.List;

public final class Closure extends FunctionBase {
    public final ArrayList argNames;
    public final ArrayList body;
    public final Scope scope;

    public Closure(String name, ArrayList args, List body, Scope scope) {
        super(name);
        this.argNames = new ArrayList();
        this.scope = scope;
        // Each argument is expected to be a Value, and its string form becomes the parameter name.
        if (!args.isEmpty()) {
            int i = 0;
            int argsSize = args.size();
            while (i < argsSize) {
                Object obj = args.get(i);
                i++;
                this.argNames.add(((Value) obj).stringValue());
            }
        }
        // The body is copied, so later changes to the caller's list do not reach this closure.
        this.body = new ArrayList(body);
    }

    @Override
    public final Value call(Scope scope, List args) {
        Scope scope2 = this.scope.createChild();
        MultiHolder holder = (MultiHolder) scope2.evaluator;
        for (int i = 0; i < this.argNames.size(); i++) {
            if (i < args.size()) {
                // Arguments are evaluated in the caller's scope with the caller's evaluator.
                // Arguments beyond the parameter count are never evaluated, and parameters without
                // an argument get UNDEFINED.
                scope2.define((String) this.argNames.get(i), ((MultiHolder) scope.evaluator).evaluate(scope, (Value) args.get(i)));
            } else {
                scope2.define((String) this.argNames.get(i), Value.UNDEFINED);
            }
        }
        ArrayList arrayList = this.body;
        int size = arrayList.size();
        int i2 = 0;
        while (i2 < size) {
            Object obj = arrayList.get(i2);
            i2++;
            Value evaluate = holder.evaluate(scope2, (Value) obj);
            // On a Signal result the same expression is evaluated a second time, and only that
            // second result is checked for a return.
            if (evaluate instanceof Signal) {
                evaluate = holder.evaluate(scope2, (Value) obj);
            }
            if (evaluate instanceof ReturnValue) {
                return ((ReturnValue) evaluate).value;
            }
        }
        // Reached with an empty body or when no expression returns.
        return Value.UNDEFINED;
    }

    @Override
    public final Value copy() {
        return new Closure(this);
    }

    public Closure(Closure other) {
        super(other.name);
        this.argNames = new ArrayList(other.argNames.size());
        this.argNames.addAll(other.argNames);
        this.body = new ArrayList(other.body.size());
        this.body.addAll(other.body);
        // The scope is shared with the source closure, not copied.
        this.scope = other.scope;
    }
}
