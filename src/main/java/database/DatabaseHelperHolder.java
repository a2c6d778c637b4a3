package database;

/**
 * The Ziwei pages' way to the contact database: the app's ContactDbManager, as the helper (the year's pay page) and
 * under the manager's own name (the month's reading).
 */
public final class DatabaseHelperHolder {
    private DatabaseHelperHolder() {
    }

    public static database.ContactDbManager helper() {
        return database.ContactDbManager.getInstance();
    }

    /** The contact database's manager. */
    public static final class ContactDbManager {
        private ContactDbManager() {
        }

        public static database.ContactDbManager getInstance() {
            return database.ContactDbManager.getInstance();
        }
    }
}
