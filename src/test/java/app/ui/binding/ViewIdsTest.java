/*
 * Guards the view ids that the bindings write as number literals by comparing each literal with
 * the id generated in both R classes.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The view ids the bindings write as numbers are the ones aapt gives the app's R classes. */
public class ViewIdsTest {

    @Test
    public void pinnedIdsEqualTheBindingLiterals() {
        // CalculateLoanBinding / LoanInputBinding, LoanResultBinding, ShimmerFrameBinding, WebPageBinding
        int[][] ids = {
                {2131362346, com.norrera.emicalculator.loan.R.id.action_button, com.norrera.emicalculator.loan.webview.R.id.action_button},
                {2131362574, com.norrera.emicalculator.loan.R.id.layout_seperator1, com.norrera.emicalculator.loan.webview.R.id.layout_seperator1},
                {2131362817, com.norrera.emicalculator.loan.R.id.loading_layout, com.norrera.emicalculator.loan.webview.R.id.loading_layout},
                {2131362821, com.norrera.emicalculator.loan.R.id.frame_shimmer_layout, com.norrera.emicalculator.loan.webview.R.id.frame_shimmer_layout},
                {2131363044, com.norrera.emicalculator.loan.R.id.content_web_view, com.norrera.emicalculator.loan.webview.R.id.content_web_view},
        };
        // Each row holds the literal, the id in one R class and the id in the other; when the
        // resources change and an id moves, this fails before a stale literal can reach the wrong
        // view.
        for (int[] id : ids) {
            assertEquals(id[0], id[1]);
            assertEquals(id[0], id[2]);
        }
    }
}
