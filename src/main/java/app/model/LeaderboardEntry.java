package app.model;

/**
 * One leaderboard row; the times are whole seconds and every value stays text.
 */
public class LeaderboardEntry {

    public String name;
    public String photo;
    public String rank;
    public String totalSeconds;
    public String remainSeconds;
    public String points;

    public LeaderboardEntry(String name, String photo, String rank, String totalSeconds, String remainSeconds, String points) {
        this.name = name;
        this.photo = photo;
        this.rank = rank;
        this.totalSeconds = totalSeconds;
        this.remainSeconds = remainSeconds;
        this.points = points;
    }
}
