/*
 * Parses one shop detail object into a ShopInfo: load delegates to parse, which fills a fresh
 * instance with string fields, an optional ActivityInfo parsed by that class, and three lists
 * taken from the img, service and comments arrays. The instance running parse only builds the
 * result, yet parse also replaces its own images, services and comments fields with new lists and
 * fills them, so the parser's fields hold the parsed lists whether or not the returned shop
 * received them. Null input gives null; a present key whose value has the wrong type makes the
 * matching getter throw JSONException.
 */
package com.evvovo.jiunil.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.project.core.context.Loader;

import java.util.ArrayList;
import java.util.List;

public class ShopInfo implements Loader {

	private String id;
	public String getId() {
		return id;
	}

	/**
	 * Stores the given ActivityInfo, which parse passes as null when activity is missing or null.
	 */
	public void setActivity(ActivityInfo info) {
		this.activity = info;
	}
	public void setId(String id) {
		this.id = id;
	}

	private String name;
	private String addr;
	private String shopHours;
	private String score;
	private String phone;
	private String aspend;
	private String environmental;
	private String taste;
	private String fitGroups;
	private String serviceAttitude;
	private String foodQuantity;
	private String servingSpeed;

	/**
	 * Lat and lng are kept as strings, exactly as getString returns them, and become empty strings
	 * when missing.
	 */
	private String lat;
	private String lng;

	/**
	 * These lists stay null on a parsed shop unless the matching array has at least one element;
	 * services holds Integer values from getInt, while images and comments hold strings.
	 */
	private List images;
	private List services;
	private List comments;
	private ActivityInfo activity;

	@Override
	public Object load(JSONObject json)
			throws JSONException {
		return parse(json);
	}

	public ShopInfo parse(JSONObject json)
			throws JSONException {

		if (json == null) {
			return null;
		}

		// The result is a new object; the receiver's string fields and activity are never written
		// here.
		ShopInfo shop = new ShopInfo();

		// Each string field becomes an empty string when isNull holds for its key.
		shop.setId(json.isNull("id")?"":json.getString("id"));

		shop.setName(json.isNull("name") ? "" : json.getString("name"));
		shop.setAddr(json.isNull("addr") ? "" : json.getString("addr"));
		shop.setLat(json.isNull("lat") ? "" : json.getString("lat"));
		shop.setLng(json.isNull("lng") ? "" : json.getString("lng"));
		shop.setShopHours(json.isNull("shophours") ? "" : json.getString("shophours"));
		shop.setScore(json.isNull("score") ? "" : json.getString("score"));
		shop.setPhone(json.isNull("phone")? "" : json.getString("phone"));
		shop.setAspend(json.isNull("aspend") ? "" : json.getString("aspend"));
		shop.setEnvironmental(json.isNull("environmental") ? "" : json.getString("environmental"));
		shop.setTaste(json.isNull("taste") ? "" : json.getString("taste"));
		shop.setFitGroups(json.isNull("fitgroups") ? "" : json.getString("fitgroups"));
		shop.setServiceAttitude(json.isNull("serviceattitude") ? "" : json.getString("serviceattitude"));
		shop.setFoodQuantity(json.isNull("foodquantity") ? "" : json.getString("foodquantity"));
		shop.setServingSpeed(json.isNull("servingspeed")? "" : json.getString("servingspeed"));

		// activity stays null when isNull holds for it; otherwise ActivityInfo parses it, and
		// that parse needs a non-null object.
		JSONObject activityJson = json.isNull("activity") ? null : json.getJSONObject("activity");
		ActivityInfo actInfo = activityJson != null ? new ActivityInfo().parse(activityJson) : null;
		shop.setActivity(actInfo);




		JSONArray img = null;
		JSONArray service = null;
		JSONArray comment = null;

		// These assignments replace the parser's own fields, not the new shop's, on every call;
		// the shop gets each list only through its setter below.
		images = new ArrayList();
		services = new ArrayList();
		comments = new ArrayList();

		// Opt returns null only for a missing key, so a key holding JSON null passes this check
		// and is caught by isNull instead.
		if (json.opt("img") != null) {
			img = json.isNull("img") ? null : json.getJSONArray(
					"img");
			if (img != null && img.length() > 0) {

				for (int j = 0; j < img
						.length(); j++) {
					images.add(img.getString(j));

				}

				// Called only for a non-empty array, so an empty img array leaves the shop's
				// images null, not empty.
				shop.setImages(images);
			}
		}

		if (json.opt("service") != null) {
			service = json.isNull("service") ? null : json
					.getJSONArray("service");
			if (service != null && service.length() > 0) {

				for (int j = 0; j < service
						.length(); j++) {
					// GetInt throws JSONException for an element that cannot be read as an int,
					// which ends the whole parse.
					services.add(service.getInt(j));

				}

				shop.setServices(services);
			}
		}

		if (json.opt("comments") != null) {
			comment = json.isNull("comments") ? null : json
					.getJSONArray("comments");
			if (comment != null && comment.length() > 0) {

				for (int j = 0; j < comment
						.length(); j++) {
					// Comment entries are taken as plain strings, not parsed into objects.
					comments.add(comment.getString(j));

				}

				shop.setComments(comments);
			}
		}

		return shop;
	}



	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setServices(List services) {
		this.services = services;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setComments(List comments) {
		this.comments = comments;
	}

	public String getShopHours() {
		return shopHours;
	}

	public void setShopHours(String shopHours) {
		this.shopHours = shopHours;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAspend() {
		return aspend;
	}

	public void setAspend(String aspend) {
		this.aspend = aspend;
	}

	public String getEnvironmental() {
		return environmental;
	}

	public void setEnvironmental(String environmental) {
		this.environmental = environmental;
	}

	public String getTaste() {
		return taste;
	}

	public void setTaste(String taste) {
		this.taste = taste;
	}

	public List getImages() {
		return images;
	}

	public void setImages(List images) {
		this.images = images;
	}

	public void setFitGroups(String fitGroups) {
		this.fitGroups = fitGroups;
	}

	public String getFitGroups() {
		return fitGroups;
	}

	public void setServiceAttitude(String serviceAttitude) {
		this.serviceAttitude = serviceAttitude;
	}

	public String getServiceAttitude() {
		return serviceAttitude;
	}

	public void setFoodQuantity(String foodQuantity) {
		this.foodQuantity = foodQuantity;
	}

	public String getFoodQuantity() {
		return foodQuantity;
	}

	public void setServingSpeed(String servingSpeed) {
		this.servingSpeed = servingSpeed;
	}

	public String getServingSpeed() {
		return servingSpeed;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public List getServices() {
		return services;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public List getComments() {
		return comments;
	}
	public ActivityInfo getActivity() {
		return activity;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}
}
