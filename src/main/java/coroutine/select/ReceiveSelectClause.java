package coroutine.select;

import functions.TriFunction;

/**
 * Adds no members; each override keeps the SelectClause signature.
 */
public interface ReceiveSelectClause extends SelectClause {
    @Override
    Object getClauseObject();

    @Override
    TriFunction getOnCancellationConstructor();

    @Override
    TriFunction getProcessResFunc();

    @Override
    TriFunction getRegFunc();
}
