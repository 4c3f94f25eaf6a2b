/*
 * Three viscosity levels, each pairing a numeric coefficient with the string resource id of its
 * summary. The coefficient rises from 0.5 for HIGH to 1.5 for LOW.
 */
package com.fenvaro.dalledor2.config;

import com.fenvaro.dalledor2.R;

public enum Viscosity {
    HIGH(0.5, R.string.bubble_level_viscosity_high_summary2),
    MEDIUM(1, R.string.bubble_level_viscosity_medium_summary2),
    LOW(1.5, R.string.bubble_level_viscosity_low_summary2);

    public final double coeff;
    public final int summary;

    private Viscosity(double coeff, int summary) {
        this.summary = summary;
        this.coeff = coeff;
    }

    public double getCoeff() {
        return coeff;
    }

    public int getSummary() { return summary; }
}
