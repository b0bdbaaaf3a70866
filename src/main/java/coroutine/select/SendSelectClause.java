package coroutine.select;

import functions.TriFunction;

/**
 * Restates all four SelectClause methods with unchanged signatures.
 */
public interface SendSelectClause extends SelectClause {
    @Override
    Object getClauseObject();

    @Override
    TriFunction getOnCancellationConstructor();

    @Override
    TriFunction getProcessResFunc();

    @Override
    TriFunction getRegFunc();
}
