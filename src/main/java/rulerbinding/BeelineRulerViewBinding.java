package rulerbinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.fenvaro.ruler.beeline.BeelineRulerLayout;

import ruler.bubble.level.R;

/**
 * The binding of layout activity_beeline_ruler, as the data binding compiler would generate it.
 * The layout has no variables.
 */
public class BeelineRulerViewBinding extends ViewDataBinding {
    public final BeelineRulerLayout beelineRulerLayout;
    public final Button determineButton;

    public BeelineRulerViewBinding(View root) {
        // Each view is looked up once, here; an id missing from the layout leaves its field null.
        beelineRulerLayout = root.findViewById(R.id.beeline_ruler_layout);
        determineButton = root.findViewById(R.id.determine_button);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // With no variables declared, no variable id is ever accepted.
        return false;
    }
}
