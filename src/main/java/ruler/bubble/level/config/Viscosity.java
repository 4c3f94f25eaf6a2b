/*
 * Viscosity settings, each pairing a summary string resource with a coefficient: 0.5 for HIGH, 1.0
 * for MEDIUM and 1.5 for LOW.
 */
package ruler.bubble.level.config;

import ruler.bubble.level.R;

/**
 * 气泡移动速度设置的枚举
 */
public enum Viscosity {
    HIGH(R.string.bubble_level_viscosity_high_summary2, 0.5),
    MEDIUM(R.string.bubble_level_viscosity_medium_summary2, 1.0),
    LOW(R.string.bubble_level_viscosity_low_summary2, 1.5);

    public int summaryResId;
    public double coeff;

    Viscosity(int summaryResId, double coeff) {
        this.summaryResId = summaryResId;
        this.coeff = coeff;
    }

    public double getCoeff() {
        return coeff;
    }

    public int getSummary() {
        return this.summaryResId;
    }
}
