package dk.allerix.starfighter2.model;

public class Speed {
    public float speedX;
    public float speedY;
    protected float maxSpeed;

    /**
     * Instantiates a new SpaceObject speed - using float to allow more precision
     *
     * @param speedX   the speed x
     * @param speedY   the speed y
     * @param maxSpeed the max speed - this is used to limit the speed so it does not reach a too large value
     */
    public Speed(float speedX, float speedY, float maxSpeed) {
        this.speedX = speedX;
        this.speedY = speedY;
        this.maxSpeed = maxSpeed;
    }

    /**
     * Sets the speed x.
     *
     * @param speedX the new speed x
     */
    public void setSpeedX(float speedX) {
        this.speedX = speedX;
    }

    /**
     * Sets the speedy.
     *
     * @param speedY the new speedy
     */
    public void setSpeedY(float speedY) {
        this.speedY = speedY;
    }

    /**
     * Gets the max speed.
     *
     * @return the max speed
     */
    public float getMaxSpeed() {
        return maxSpeed;
    }

    /**
     * Sets the max speed.
     *
     * @param maxSpeed the new max speed
     */
    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    /**
     * Gets the current speed of the space object (based on speedX+speedY)
     *
     * @return the current speed
     */
    public float getCurrentSpeed() {
        // This is the sum of the absolute components, not the vector length. For example, (3, -4)
        // gives 7, not 5.
        float currentSpeed = 0;
        if (speedX < 0) {
            currentSpeed += speedX * -1;
        } else {
            currentSpeed += speedX;
        }

        if (speedY < 0) {
            currentSpeed += speedY * -1;
        } else {
            currentSpeed += speedY;
        }

        return currentSpeed;
    }

    /**
     * Accelerate X-pos speed
     *
     * @param x the value to add to the X-speed
     */
    public void accelerateX(float x) {
        // The limit is checked only when already moving in the positive direction. From zero or
        // negative speed, the step is always applied. With maxSpeed 10, speedX 4, speedY 5 and x
        // 2: 11 > 10, so speedX stays 4.
        if (speedX > 0) {
            if (getCurrentSpeed() + x > maxSpeed) {
                return;
            }
        }
        this.speedX += x;
    }

    /**
     * Decelerate x.
     *
     * @param x the value to subtract to the X-speed
     */
    public void decelerateX(float x) {
        if (speedX < 0) {
            // This mirrors accelerateX. -current - x < -max is the same test as current + x > max,
            // applied only while speedX is negative.
            if (getCurrentSpeed() * -1 - x < maxSpeed * -1) {
                return;
            }
        }
        this.speedX -= x;
    }

    /**
     * Accelerate Y-pos
     *
     * @param y the value to add to the Y-pos speed
     */
    public void accelerateY(float y) {
        if (speedY > 0) {
            if (getCurrentSpeed() + y > maxSpeed) {
                return;
            }
        }
        this.speedY += y;
    }

    /**
     * Decelerate Y-pos speed
     *
     * @param y the value to subtract to the Y-pos speed
     */
    public void decelerateY(float y) {
        // Same check as decelerateX, for the Y component.
        if (speedY < 0) {
            if (getCurrentSpeed() * -1 - y < maxSpeed * -1) {
                return;
            }
        }
        this.speedY -= y;
    }
}
