package coroutine.select;

import functions.TriFunction;

/**
 * Each clause supplies a clause object and three three-argument function hooks.
 */
public interface SelectClause {
    Object getClauseObject();

    TriFunction getOnCancellationConstructor();

    TriFunction getProcessResFunc();

    TriFunction getRegFunc();
}
