package ruler.bubble.level.config;

/**
 * 水平仪读数的显示方式
 */
public enum DisplayType {
    /**
     * The pattern is the DecimalFormat that readings of this type are shown with, and the unit
     * follows the number: angles in degrees with one decimal, inclination in whole percent, roof
     * pitch as the rise over a run of 12 with two decimals.
     */
    ANGLE("0.0", "°"),
    INCLINATION("0", "%"),
    ROOF_PITCH("0.00", "");

    /**
     * LevelPainter reads this pattern once, when it is built.
     */
    public String displayFormat;
    public final String unit;

    DisplayType(String displayFormat, String unit) {
        this.displayFormat = displayFormat;
        this.unit = unit;
    }

    public String getDisplayFormat() {
        return this.displayFormat;
    }
}
