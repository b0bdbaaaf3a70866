/*
 * Sub-interface of SelectClause re-declaring its four accessors with unchanged types and adding
 * nothing.
 */
package coroutine.select;

import kotlin.jvm.functions.Function3;

public interface SendSelectClause extends SelectClause {
    @Override
    Object getClauseObject();

    @Override
    Function3 getOnCancellationConstructor();

    @Override
    Function3 getProcessResFunc();

    @Override
    Function3 getRegFunc();
}
