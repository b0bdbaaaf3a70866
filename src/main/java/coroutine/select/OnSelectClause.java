package coroutine.select;

import functions.TriFunction;

/**
 * Same contract as SelectClause, with nothing beyond the four inherited methods.
 */
public interface OnSelectClause extends SelectClause {
    @Override
    Object getClauseObject();

    @Override
    TriFunction getOnCancellationConstructor();

    @Override
    TriFunction getProcessResFunc();

    @Override
    TriFunction getRegFunc();
}
