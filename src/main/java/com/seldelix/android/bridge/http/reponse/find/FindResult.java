/*
 * Plain holder for one combined result: single objects and lists grouped by kind, plus the ints
 * curPage, nextPushId and prevPushId. Fields are only stored and returned through matching
 * accessors, with no validation, no copying and no defaults beyond Java's null and 0. Activity
 * here resolves to a type in this same package, because the file imports only ArrayList, so it is
 * not the Android Activity class.
 */
package com.seldelix.android.bridge.http.reponse.find;

import java.util.ArrayList;

public class FindResult {
	/**
	 * The five Activity slots, activity plus activity1 through activity4, are independent fields.
	 * Nothing ties their count or order together, so each may be null on its own.
	 */
	private Activity activity;
	private Activity activity1;
	private Activity activity2;
	private Activity activity3;
	private Activity activity4;
	private Area area;
	/**
	 * Photo lists are stored and returned by reference, so a caller that edits a returned list
	 * changes what this object holds.
	 */
	private ArrayList<AreaPhotos> areaPhotos;
	private Article article;
	private Choice choice;
	private ArrayList<ChoicePhotos> choicePhotos;
	/**
	 * curPage, nextPushId and prevPushId are plain ints, so a value of 0 cannot be told apart from
	 * one that was never set.
	 */
	private int curPage;
	private Nearby nearby;
	private ArrayList<NearbyPhotos> nearbyPhotos;
	private Newest newest;
	private ArrayList<NewestPhotos> newestPhotos;
	private int nextPushId;
	private int prevPushId;
	/**
	 * Shooter objects and ShooterPhotos lists share numbering in their names, from shooter1 and
	 * shooter1Photos through shooter4 and shooter4Photos. The class keeps each as a separate field
	 * and enforces no link between them.
	 */
	private Shooter shooter;
	private Shooter shooter1;
	private ArrayList<ShooterPhotos> shooter1Photos;
	private Shooter shooter2;
	private ArrayList<ShooterPhotos> shooter2Photos;
	private Shooter shooter3;
	private ArrayList<ShooterPhotos> shooter3Photos;
	private Shooter shooter4;
	private ArrayList<ShooterPhotos> shooter4Photos;
	/**
	 * The unnumbered shooterPhotos list is declared after the numbered ones, apart from shooter,
	 * though it uses the same ShooterPhotos element type.
	 */
	private ArrayList<ShooterPhotos> shooterPhotos;
	private Star star;
	private Tag tag;
	/**
	 * tagPhotos, like the other lists, is typed as ArrayList rather than List, so a caller of its
	 * setter must pass that concrete type.
	 */
	private ArrayList<TagPhotos> tagPhotos;

	public Activity getActivity() {
		return this.activity;
	}

	public Activity getActivity1() {
		return this.activity1;
	}

	public Activity getActivity2() {
		return this.activity2;
	}

	public Activity getActivity3() {
		return this.activity3;
	}

	public Activity getActivity4() {
		return this.activity4;
	}

	public Area getArea() {
		return this.area;
	}

	public ArrayList<AreaPhotos> getAreaPhotos() {
		return this.areaPhotos;
	}

	public Article getArticle() {
		return this.article;
	}

	public Choice getChoice() {
		return this.choice;
	}

	public ArrayList<ChoicePhotos> getChoicePhotos() {
		return this.choicePhotos;
	}

	public int getCurPage() {
		return this.curPage;
	}

	public Nearby getNearby() {
		return this.nearby;
	}

	public ArrayList<NearbyPhotos> getNearbyPhotos() {
		return this.nearbyPhotos;
	}

	public Newest getNewest() {
		return this.newest;
	}

	public ArrayList<NewestPhotos> getNewestPhotos() {
		return this.newestPhotos;
	}

	public int getNextPushId() {
		return this.nextPushId;
	}

	public int getPrevPushId() {
		return this.prevPushId;
	}

	public Shooter getShooter() {
		return this.shooter;
	}

	public Shooter getShooter1() {
		return this.shooter1;
	}

	public ArrayList<ShooterPhotos> getShooter1Photos() {
		return this.shooter1Photos;
	}

	public Shooter getShooter2() {
		return this.shooter2;
	}

	public ArrayList<ShooterPhotos> getShooter2Photos() {
		return this.shooter2Photos;
	}

	public Shooter getShooter3() {
		return this.shooter3;
	}

	public ArrayList<ShooterPhotos> getShooter3Photos() {
		return this.shooter3Photos;
	}

	public Shooter getShooter4() {
		return this.shooter4;
	}

	public ArrayList<ShooterPhotos> getShooter4Photos() {
		return this.shooter4Photos;
	}

	public ArrayList<ShooterPhotos> getShooterPhotos() {
		return this.shooterPhotos;
	}

	public Star getStar() {
		return this.star;
	}

	public Tag getTag() {
		return this.tag;
	}

	public ArrayList<TagPhotos> getTagPhotos() {
		return this.tagPhotos;
	}

	/**
	 * Each setter replaces its field outright. A null argument clears the field, and no other
	 * field is touched.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setActivity1(Activity activity1) {
		this.activity1 = activity1;
	}

	public void setActivity2(Activity activity2) {
		this.activity2 = activity2;
	}

	public void setActivity3(Activity activity3) {
		this.activity3 = activity3;
	}

	public void setActivity4(Activity activity4) {
		this.activity4 = activity4;
	}

	public void setArea(Area area) {
		this.area = area;
	}

	public void setAreaPhotos(ArrayList<AreaPhotos> areaPhotos) {
		this.areaPhotos = areaPhotos;
	}

	public void setArticle(Article article) {
		this.article = article;
	}

	public void setChoice(Choice choice) {
		this.choice = choice;
	}

	public void setChoicePhotos(ArrayList<ChoicePhotos> choicePhotos) {
		this.choicePhotos = choicePhotos;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setNearby(Nearby nearby) {
		this.nearby = nearby;
	}

	public void setNearbyPhotos(ArrayList<NearbyPhotos> nearbyPhotos) {
		this.nearbyPhotos = nearbyPhotos;
	}

	public void setNewest(Newest newest) {
		this.newest = newest;
	}

	public void setNewestPhotos(ArrayList<NewestPhotos> newestPhotos) {
		this.newestPhotos = newestPhotos;
	}

	public void setNextPushId(int nextPushId) {
		this.nextPushId = nextPushId;
	}

	public void setPrevPushId(int prevPushId) {
		this.prevPushId = prevPushId;
	}

	public void setShooter(Shooter shooter) {
		this.shooter = shooter;
	}

	public void setShooter1(Shooter shooter1) {
		this.shooter1 = shooter1;
	}

	public void setShooter1Photos(ArrayList<ShooterPhotos> shooter1Photos) {
		this.shooter1Photos = shooter1Photos;
	}

	public void setShooter2(Shooter shooter2) {
		this.shooter2 = shooter2;
	}

	public void setShooter2Photos(ArrayList<ShooterPhotos> shooter2Photos) {
		this.shooter2Photos = shooter2Photos;
	}

	public void setShooter3(Shooter shooter3) {
		this.shooter3 = shooter3;
	}

	public void setShooter3Photos(ArrayList<ShooterPhotos> shooter3Photos) {
		this.shooter3Photos = shooter3Photos;
	}

	public void setShooter4(Shooter shooter4) {
		this.shooter4 = shooter4;
	}

	public void setShooter4Photos(ArrayList<ShooterPhotos> shooter4Photos) {
		this.shooter4Photos = shooter4Photos;
	}

	public void setShooterPhotos(ArrayList<ShooterPhotos> shooterPhotos) {
		this.shooterPhotos = shooterPhotos;
	}

	public void setStar(Star star) {
		this.star = star;
	}

	public void setTag(Tag tag) {
		this.tag = tag;
	}

	public void setTagPhotos(ArrayList<TagPhotos> tagPhotos) {
		this.tagPhotos = tagPhotos;
	}

}
