package ruler.bubble.level.orientation;

/**
 * 枚举可用的显示方向
 */
public enum Orientation {
    LANDING(1, 0),//横着
    TOP(1, 0),//竖着
    RIGHT(1, 90),//竖着,旋转90°
    BOTTOM(-1, 180), //颠倒
    LEFT(-1, -90),//竖着,旋转-90°
    ALL(1, 0);

    /**
     * 角度的符号（1 或 -1）
     */
    public int reverse;
    /**
     * 该方向的旋转角度（度）
     */
    public int rotation;

    Orientation(int reverse, int rotation) {
        this.reverse = reverse;
        this.rotation = rotation;
    }

    /**
     * Checks level within ±tolerance; TOP and BOTTOM use balance, RIGHT and LEFT use pitch,
     * LANDING needs both roll and pitch, and ALL always returns false.
     */
    public boolean isLevel(float pitch, float roll, float balance, float tolerance) {
        boolean flag = false;
        switch (this) {
            case TOP:
            case BOTTOM:
                if (balance <= tolerance && balance >= -tolerance){
                    flag = true;
                }
                break;
            case LANDING:
                // Both halves together mean |roll| <= tolerance.
                if (roll >= 0 && roll <= tolerance || roll <= 0 && roll >= -tolerance) {
                    // Pitch counts as level near 0 or near ±180; with tolerance 1, 179.5 passes.
                    if (Math.abs(pitch) <= tolerance || Math.abs(pitch) >= 180 - tolerance)
                        flag = true;
                }
                break;
            case RIGHT:
            case LEFT:
                if (Math.abs(pitch) <= tolerance || Math.abs(pitch) >= 180 - tolerance)
                    flag = true;
                break;
        }
        return flag;
    }

    public int getReverse() {
        return this.reverse;
    }

    public int getRotation() {
        return this.rotation;
    }
}
