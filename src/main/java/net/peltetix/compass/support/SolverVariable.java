/*
 * Equation solver variable that records, without duplicates, which EquationRows use it, and
 * notifies those rows when it gets a value or is replaced by a row. Variables sort by rank, and
 * reset returns one to a blank state so it can be used again.
 */
package net.peltetix.compass.support;

import java.util.Arrays;

public final class SolverVariable implements Comparable {
    public int kind;
    public boolean inUse;
    public boolean pending;
    public float value;
    public int rank;
    public int sourceIndex;
    public int flags;
    public final float[] matrixValues;
    public final float[] tempValues;
    public EquationRow[] rows;
    public int rowCount;
    public int generation;

    public SolverVariable(int kind) {
        this.rank = -1;
        this.sourceIndex = -1;
        this.flags = 0;
        this.pending = false;
        this.matrixValues = new float[9];
        this.tempValues = new float[9];
        // Starts with room for 16 rows and doubles when full.
        this.rows = new EquationRow[16];
        this.rowCount = 0;
        this.generation = 0;
        this.kind = kind;
    }

    public final void addRow(EquationRow row) {
        // Identity comparison makes adding the same row twice a no-op.
        for (int i = 0; i < this.rowCount; ++i) {
            if (this.rows[i] == row) {
                return;
            }
        }
        if (this.rowCount >= this.rows.length) {
            // For example, adding a 17th row grows the array from 16 to 32 slots.
            this.rows = Arrays.copyOf(this.rows, this.rows.length * 2);
        }
        this.rows[this.rowCount] = row;
        ++this.rowCount;
    }

    public final void removeRow(EquationRow row) {
        for (int i = 0; i < this.rowCount; ++i) {
            if (this.rows[i] == row) {
                int n = i;
                // Later rows shift left one place so order is kept; an absent row changes nothing.
                for (int j = n; j < this.rowCount - 1; ++j) {
                    this.rows[j] = this.rows[j + 1];
                }
                --this.rowCount;
                break;
            }
        }
    }

    public final void reset() {
        // Kind becomes 5, and rank and sourceIndex go back to -1 as in the constructor.
        this.kind = 5;
        this.flags = 0;
        this.rank = -1;
        this.sourceIndex = -1;
        this.value = 0.0f;
        this.pending = false;
        for (int i = 0; i < this.rowCount; ++i) {
            // Slots are nulled so this variable no longer references removed rows.
            this.rows[i] = null;
        }
        this.rowCount = 0;
        this.generation = 0;
        this.inUse = false;
        Arrays.fill(this.tempValues, 0.0f);
    }

    @Override
    public final int compareTo(Object object) {
        // Lower rank sorts first; for ranks 2 and 7 the result is -5.
        return this.rank - ((SolverVariable) object).rank;
    }

    public final void updateRows(EquationSystem system, float value) {
        this.value = value;
        this.pending = true;
        // The count is read first, and rowCount is cleared only after every row has substituted
        // the value.
        int n = this.rowCount;
        this.sourceIndex = -1;
        for (int i = 0; i < n; ++i) {
            this.rows[i].substituteVariable(system, this, false);
        }
        // Only the count is reset; the slots keep their old references.
        this.rowCount = 0;
    }

    public final void invalidateRows(EquationSystem system, EquationRow row) {
        int n = this.rowCount;
        for (int i = 0; i < n; ++i) {
            // Each row swaps this variable for the given row, and then the list is emptied.
            this.rows[i].substituteRow(system, row, false);
        }
        this.rowCount = 0;
    }

    @Override
    public final String toString() {
        return "" + this.rank;
    }
}
