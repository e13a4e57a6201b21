/*
 * Extends Sync so that id columns form a WHERE clause with bound arguments, while other columns
 * still become values. The clause is collected from the object's id fields during
 * getContentValues, or is set by where(). The collected clause wins whenever any id column was
 * seen, so read the clause only after getContentValues.
 */
package cyvofen.com.im.sql.database;

import java.util.ArrayList;
import java.util.List;

import cyvofen.com.im.sql.annotation.PersistenceColumn;

class Editable<E extends Editable<E>> extends Sync<E> {

    private StringBuilder         whereBuilder;
    private List<String>          whereArgList;
    private String                whereClause;
    private String[]              whereArgs;

    protected void forPersistenceColumn(PersistenceColumn column, String name, Object value) {
        if (column.isId()) {
            if (null == whereBuilder || null == whereArgList) {
                whereBuilder = new StringBuilder();
                whereArgList = new ArrayList<String>();
            } else {
                whereBuilder.append(" AND ");
            }
            whereBuilder.append(name);
            // A null id adds IS NULL and no argument, keeping placeholders and arguments equal in
            // number: a=1 and b=null give a=? AND b IS NULL with args [1].
            if (value == null) {
                whereBuilder.append(" IS NULL");
            } else {
                whereBuilder.append("=?");
                whereArgList.add(value.toString());
            }
        } else {
            super.forPersistenceColumn(column, name, value);
        }
    }

    public String getWhereClause() {
        if (null == whereBuilder) {
            return whereClause;
        }
        return whereBuilder.toString();
    }

    public String[] getWhereArgs() {
        if (null == whereArgList) {
            return whereArgs;
        }
        return whereArgList.toArray(new String[whereArgList.size()]);
    }

    /**
     * 用户自定义的where clause
     */
    public E where(String whereClause, String... whereArgs) {
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
        return (E) this;
    }
}
