package speaker.caller.announcer;

/**
 * One number of a phone contact, as listed in ContactList.
 */
public class PhoneContactNumbers {
    public String name;
    /**
     * The phone number. ModeActivity also copies it into a blank name.
     */
    public String contact;
    public boolean isCheck;
}
