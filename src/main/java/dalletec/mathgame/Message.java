package dalletec.mathgame;

/**
 * A message from the contact form, stored in the database as its name and massage.
 */
public class Message {
    private String name;
    private String massage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMassage() {
        return massage;
    }

    public void setMessage(String massage) {
        this.massage = massage;
    }
}
