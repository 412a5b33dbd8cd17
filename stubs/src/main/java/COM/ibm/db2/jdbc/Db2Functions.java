package COM.ibm.db2.jdbc;

import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * Part of the DB2 stand-in in stubs/: DB2 built-in functions that H2 lacks, defined in each stand-in
 * database as H2 aliases (StandInConnection.FUNCTIONS).
 */
public class Db2Functions {
    private static final long DAY_ONE = LocalDate.of(1, 1, 1).toEpochDay();

    /** DAYS(d): 1 plus the number of days from 0001-01-01 to the date of d. */
    public static Integer days(LocalDateTime value) {
        if (value == null) {
            return null;
        }
        return (int) (value.toLocalDate().toEpochDay() - DAY_ONE + 1);
    }
}
