/*
 * Builds two strings of howLong random numbers from 10 to 99 for a same-or-different comparison. A
 * coin flip decides whether the two lists match in full or differ in exactly one random position.
 * The constructor does all the work, and fillSides turns the arrays into space-separated text that
 * callers read through the getters.
 */
package mathgame;

public class Difference {
    String side1,side2;
    boolean areSame;
    public Difference (int howLong){
        Sides(howLong);
    }

    public void Sides(int howManyNums) {
        int[] side1Array = new int[howManyNums];
        int[] side2Array = new int[howManyNums];
        //chances 50/50 if they are the same
        double areTheSame = Math.random();
        // Flipping the test makes areSame true when the draw is at least 0.5, which is still an
        // even chance.
        areSame=  areTheSame < 0.5;
        areSame = !areSame;

        if (areSame)  //chances 50/50 if they are the same
        {
            for (int z = 0; z < side1Array.length; z++) {
                side2Array[z] = side1Array[z] = (int) (Math.random() * 90) + 10;
            }

        } else {

            //creating one non equal pair
            int different = (int) (Math.random() * side1Array.length);

            // The value for every position is drawn first; only the index equal to different gets
            // a separate draw for side 2.
            for (int z = 0; z < side1Array.length; z++) {
                int num = (int) (Math.random() * 90) + 10;
                if (z != different) {
                    side2Array[z] = side1Array[z] = num;
                } else {
                    side1Array[z] = num;
                    // Redraws until the value differs from num, so the lists disagree at exactly
                    // that one index.
                    do {
                        side2Array[z] = (int) (Math.random() * 90) + 10;
                    } while (side2Array[z] == num);
                }

            }
        }
        fillSides(side1Array,side2Array);//converting to Strings

    }

    public boolean isAreSame() {
        return areSame;
    }

    public String getSide2() {
        return side2;
    }

    public String getSide1() {
        return side1;
    }

    /**
     * Every number is followed by a space, so {12, 47} becomes "12 47 " with a trailing space.
     */
    public void fillSides(int[] s1,int[]s2)
    {
        side1="";
        side2="";
        for (int a: s1) {
            side1+=a+" ";
        }
        for (int a: s2) {
            side2+=a+" ";
        }
    }
}
