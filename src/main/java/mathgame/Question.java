package mathgame;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public class Question {
    private Integer [] manyOptions;
    private int operand1,operand2,answer,level;
    private char sign;
    private String signs;

    /**
     * Levels 1 to 9 pick a cap and a lower bound called apart; any other level uses 5000 and 11.
     */
    public Question(int level,String signs) {
        //different max values based on the level selected

        this.level=level;
        int max;
        int apart=1;
        if (level==1) {
            max=5;
        }
        else if (level==2) {
            max=10;
        }
        else if (level==3) {
            max=20;
        }
        else if (level==4) {
            max=50;
        }
        else if (level==5) {
            max=100;
        }
        else if (level==6) {
            max=200; apart=2;
        }
        else if (level==7) {
            max=500; apart=4;
        }
        else if (level==8) {
            max=1000; apart=8;
        }
        else if (level==9) {
            max=2000;apart=10;
        }
        else {
            max=5000; apart=11;
        }

        this.signs=signs;
        // signs must be non-empty; it picks one character, and only '+', 'X', '-' and '÷' set
        // operands.
        sign();
        if (sign == '+') {
            Addition(apart,max);
        }
        if (sign == 'X') {
            Multiplication(apart,max);
        }
        if (sign == '-') {
            Subtraction(apart,max);
        }
        if (sign == '÷') {
            Division(apart,max);
        }
    }
    //creating array for getOptions()

    /*Based on the level we generate different range for that array, from where the four options will be chosen
    * This information exists in the manyOptions array, and later in getOptions()
    * we shuffle that array, we take the first four numbers from it and
    * we add them to the correct answer in question. This way we have 4 options or answers*/


    private void createArray() {

        List<Integer> list = new ArrayList<Integer>();

        // Lower offset is clamped so answer plus offset stays at least 1, e.g. answer 3 allows
        // offsets down to -2.
        int min = Math.max(-6, -(answer-1));//to prevent the answer minus an offset from dropping to zero or below
        int max = Math.min(12,level);//lets say that i get level 2, if thats the case then I will allow increase of 2, if we get level 10 will still allow a change of 12 most


        // For addition the range shifts up by level, e.g. level 2 gives min -4 and max 2, so
        // offsets -4, -3, -2, -1, 1.
        if(sign=='+')
            min+=level;
        for (int i = min; i < max; i++) {
            if(i==0) continue;
                    list.add(i);
        }





        //if our answer is > 30 and if the probability (0.7 chance) is < true  then do the following:
        if (answer > 30&& Math.random()<.7){

           while(list.size()>5) //may not have more than 5 numbers
           {
               // For a list of size n the index is from -1 to n-2, so the last item is never
               // picked here.
               list.remove((int)(Math.random()*list.size()-1));
           }
        }

        //AddSmall number to replace large numbers in the options
        if (answer > 10& !list.contains(10)) {list.add(10);}
        if (answer > 30& !list.contains(-10)) {list.add(-10);}

        // after removing the outrageous numbers we may end up with too few numbers
        while(list.size()<4) //basically at least 4 numbers
        {
            // Padding continues above the range so at least four offsets exist for getOptions.
            max++;//keep adding offsets above the range
            list.add(max);
        }
        manyOptions = list.toArray(new Integer[0]);
    }


    //selecting random sign
    public void sign() {
        int index = new Random().nextInt(signs.length());
        sign = signs.charAt(index);
    }

    //selecting Addition and giving appropriate values to operands and answer
    public void Addition(int apart,int max) {        //taking random numbers but then turning them into given ranges.

        // q runs from apart to max+apart-1 and is split into two parts summing to q.
        int q= (int)(Math.random()*max)+apart;
        operand1=Math.abs(Math.max((int)(Math.random()*(q-apart))+apart,1));
        operand2=Math.abs(q-operand1);
        answer=operand1+operand2;
    }

    //selecting Multiplication and giving appropriate values to operands and answer
    public void Multiplication(int apart,int max) {





        //Making the random numbers into x*y both at most the square root thats how i get under max eveytime


        double sqr = Math.sqrt(max);
        // Both factors are at most floor of the square root, e.g. max 50 gives factors up to 7 and
        // a product up to 49.
        int max_sqr = (int)sqr;
        //we have a lower limit (apart) and an upper (max_sqr), so both operands are taken from that range

        operand1=(int)((Math.random()*(max_sqr-apart+1)))+apart;
        operand2=(int)(Math.random()*(max_sqr-apart+1))+apart;
        answer=operand1*operand2;
    }

    //selecting Subtraction and giving appropriate values to operands and answer
    public void Subtraction(int apart,int max) {
        operand1=(int)(Math.random()*max)+apart;
        // operand2 can exceed operand1 when apart is over 1; then the fixed pair max and apart is
        // used.
        operand2=(int)(Math.random()*operand1)+apart;
        if(operand1-operand2<0)
        {
            operand1=max;
            operand2=apart;
        }
        answer=operand1-operand2;
    }

    //selecting Division and giving appropriate values to operands and answer
    public void Division(int apart,int max) {
        if(apart==0)
        {
            /*Division must not use a zero lower bound*/
            apart=1;
        }

        double sqr= Math.sqrt(max);
        int max_sqr=(int)sqr;
        // The quotient and divisor are chosen first and the dividend is their product, so division
        // is always exact.
        answer=(int)(Math.random()*(max_sqr-apart+1))+apart;


        operand2=(int)(Math.random()*(max_sqr-apart+1))+apart;
        operand1=operand2*answer;
    }

    /* getters for operands, signs and answers to be used in the generation of strings containing the valus to represent the question*/
    public int getF1() {
        return operand1;
    }

    public int getF2() {
        return operand2;
    }

    public char getSign() {
        return sign;
    }

    public int getAnswer() {
        return answer;
    }

    //creating answer options
    public int[] getOptions()
    {
        // Rebuilt on each call, so offsets can differ between calls for the same question.
        createArray();

        //randomly selecting on which position of our options will the answer be
        int correctPos=(int)(Math.random()*4);
        int[] array=new int[4];
        //adding diference to the ansswer to show them,then replace the correct at a random position in the array
        //we have created the array, but we make it random each time, not like we have made it and the same each time
        shuffleArray(manyOptions);
        for (int i = 0; i < array.length; i++) {
            array[i]=answer+manyOptions[i];
        }
        array[correctPos]=answer;
        return array;
    }





    /**
     * Fisher-Yates shuffle in place; each index is swapped with a random index at or below it.
     */
    private void shuffleArray(Integer[] ar)
    {
        Random rnd = ThreadLocalRandom.current();
        for (int i = ar.length - 1; i > 0; i--)
        {

            int index = rnd.nextInt(i + 1);
            int a = ar[index];
            ar[index] = ar[i];
            ar[i] = a;
        }
    }


}
