/*
 * Builds a SQL WHERE clause as text, one column test per append call, joined with " and ";
 * toString returns the text and clear() drops it.
 */
package com.drarono.autoownershome.dao1;

import com.drarono.autoownershome.autoclub.tools.Judge;

public class Where
{
    private StringBuilder whereBuilder;

    public void append(String columnName, String value, boolean isEqual)
    {
        // A builder that Judge.IsEffectiveCollection rejects starts a new clause with no leading "
        // and ".
        if (!Judge.IsEffectiveCollection(whereBuilder))
        {
            whereBuilder = new StringBuilder();
        } else
        {
            whereBuilder.append(" and ");
        }
        whereBuilder.append(columnName);
        // A value that Judge.IsEffectiveCollection rejects becomes an "is null" or "is not null"
        // test instead of a quoted comparison.
        if (!Judge.IsEffectiveCollection(value))
        {
            if (isEqual)
            {
                whereBuilder.append(" is null");
            } else
            {
                whereBuilder.append(" is not null");
            }
        } else
        {
            // Example: append("city", "O'Hare") then append("plate", "A1", false) yields city =
            // 'O''Hare' and plate != 'A1'.
            if (isEqual)
            {
                whereBuilder.append(" = '");
            } else
            {
                whereBuilder.append(" != '");
            }
            // escape single quotes inside the SQL literal
            whereBuilder.append(value.replace("'", "''")).append("'");
        }
    }

    public void append(String columnName, String value)
    {
        append(columnName, value, true);
    }

    public void clear()
    {
        whereBuilder = null;
    }

    @Override
    public String toString()
    {
        // whereBuilder is null before the first append and after clear(), so append must be called
        // at least once before this.
        return whereBuilder.toString();
    }
}
