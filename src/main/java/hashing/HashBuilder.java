package hashing;

/**
 * Folds values into one hash code, in the order they are added.
 */
public final class HashBuilder {
    /**
     * Starting at 1 means a first value of 0.0 still changes the hash: 31 rather than 1.
     */
    private int hash = 1;

    public void add(double value) {
        hash = 31 * hash + Double.hashCode(value);
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
