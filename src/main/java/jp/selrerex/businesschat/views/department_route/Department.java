package jp.selrerex.businesschat.views.department_route;

/** One department on a route, shown by its name in its colour. */
public class Department {
    private final String name;
    private final int color;

    public Department(String name, int color) {
        this.name = name;
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }
}
