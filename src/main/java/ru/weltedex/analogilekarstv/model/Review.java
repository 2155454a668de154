package ru.weltedex.analogilekarstv.model;

/** A review of the older drug card: author, date (unix seconds until shown) and text. */
public class Review {
    private String name;
    private String date;
    private String text;

    public Review(String name, String date, String text) {
        this.name = name;
        this.date = date;
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getText() {
        return text;
    }
}
