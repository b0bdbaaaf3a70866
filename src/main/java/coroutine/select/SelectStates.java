/*
 * Named Symbol markers for select registration, completion and cancellation, plus a first-clause
 * parameter symbol, all created once at class load.
 */
package coroutine.select;

import kotlinx.coroutines.internal.Symbol;

public abstract class SelectStates {
    public static final Symbol stateReg = new Symbol("STATE_REG");
    public static final Symbol stateCompleted = new Symbol("STATE_COMPLETED");
    public static final Symbol stateCancelled = new Symbol("STATE_CANCELLED");
    public static final Symbol paramClause0;

    static {
        new Symbol("NO_RESULT");
        paramClause0 = new Symbol("PARAM_CLAUSE_0");
    }

    /**
     * Returns the single PARAM_CLAUSE_0 symbol built in the static block.
     */
    public static final Symbol getPARAM_CLAUSE_0() {
        return paramClause0;
    }
}
