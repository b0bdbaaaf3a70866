/*
 * Accessors for a clause object and its registration, result-processing and
 * cancellation-constructor Function3 values.
 */
package coroutine.select;

import kotlin.jvm.functions.Function3;

public interface SelectClause {
    Object getClauseObject();

    Function3 getOnCancellationConstructor();

    Function3 getProcessResFunc();

    Function3 getRegFunc();
}
