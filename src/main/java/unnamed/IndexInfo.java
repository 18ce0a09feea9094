/*
 * Describes a database index by name, uniqueness, columns and per-column sort orders. The
 * constructor fills in one default order per column when none are given. equals and hashCode treat
 * any two names that start with "index_" as the same name, so only uniqueness, columns and orders
 * tell such indexes apart. hashCode uses one fixed constant for those names so that it stays
 * consistent with equals.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class IndexInfo {
    public final String name;
    public final boolean unique;
    public final List columns;
    public List orders;

    public IndexInfo(String name, boolean unique, List columns, List orders) {
        super();
        // getClass throws NullPointerException, so null columns or orders fail right away, while a
        // null name is accepted here.
        columns.getClass();
        orders.getClass();
        this.name = name;
        this.unique = unique;
        this.columns = columns;
        this.orders = orders;
        // Without explicit orders, each column gets a default order entry.
        if(orders.isEmpty()) {
            int size = columns.size();
            ArrayList defaults = new ArrayList(size);
            int i = 0;
            while(i < size) {
                // Three columns with empty orders give ["", "", ""], so orders always has one
                // entry per column.
                defaults.add("");
                ++i;
            }

            orders = ((List)defaults);
        }

        this.orders = orders;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof IndexInfo)) {
            return false;
        }

        String name = this.name;
        String otherName = ((IndexInfo)other).name;
        if(this.unique != ((IndexInfo)other).unique) {
            return false;
        }

        if(!Intrinsics.areEqual(this.columns, ((IndexInfo)other).columns)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.orders, ((IndexInfo)other).orders)) {
            return false;
        }

        // The prefix check is case-sensitive; a name like "index_a" equals "index_b", while any
        // other name must match exactly.
        if(StringsKt.startsWith(name, "index_", false)) {
            return StringsKt.startsWith(otherName, "index_", false);
        }

        return name.equals(otherName);
    }

    @Override
    public int hashCode() {
        int hash;
        String name = this.name;
        if(StringsKt.startsWith(name, "index_", false)) {
            // Every "index_" name hashes to this same constant, because equals treats all such
            // names as equal.
            hash = -1184239155;
        }
        else {
            hash = name.hashCode();
        }

        hash *= 0x1F;
        int uniqueHash = this.unique ? 1 : 0;
        return (((hash + uniqueHash) * 0x1F + this.columns.hashCode()) * 0x1F + this.orders.hashCode());
    }

    @Override
    public String toString() {
        String name = this.name;
        boolean unique = this.unique;
        return "Index{name=\'" + name + "\', unique=" + unique + ", columns=" + this.columns + ", orders=" + this.orders + "\'}";
    }
}
