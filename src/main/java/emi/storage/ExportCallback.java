package emi.storage;

/**
 * Callback that receives a boolean result.
 */
public interface ExportCallback {

    /**
     * @param result the reported result
     */
    public void onResult(boolean result);
}
