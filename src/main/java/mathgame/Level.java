/*
 * Maps a numeric input to a level from 1 to 8 and a matching max value, and also holds a static
 * selected_level.
 */
package mathgame;

public class Level {
    private int level;
    private int max;
    public int getLevel() {
        return level;
    }

    public int getMax() {
        return max;
    }
    public Level(int levelI)  //TODO:update the levels and difficutly

    {

        // Bands are tested from the highest down with strict greater-than, so the first match
        // wins. An input of 10 stays at level 1, 11 becomes level 2 with max 50, and 1000 gives
        // level 6 with max 1000. Zero or negative input falls to level 1.
        if(levelI>5000)
        {
            level=8;
            max=10000;
        }
        else if(levelI>1000)
        {
            level=7;
            max=5000;
        }
        else if(levelI>500)
        {
            level=6;
            max=1000;
        }
        else if(levelI>200)
        {
            level=5;
            max=500;
        }
        else if(levelI>100)
        {
            level=4;
            max=200;
        }
        else if(levelI>50)
        {
            level=3;
            max=100;
        }
        else if(levelI>10)
        {
            level=2;
            max=50;
        }
        else
        {
            level=1;
            max=10;
        }




    }


        /**
         * Static, so one value is shared by every Level instance; it starts at 1.
         */
        public static int selected_level=1 ;



}
