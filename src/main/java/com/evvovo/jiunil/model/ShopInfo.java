package com.evvovo.jiunil.model;

import c.b.f;
import c.b.g;
import c.b.h;

import com.project.core.context.Loader;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail record for one shop, loaded through the Loader interface by parse.
 */
public class ShopInfo implements Loader {

	private String id;
	public String getId() {
		return id;
	}

	public void setActivity(ActivityInfo2 info) {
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

	private String lat;
	private String lng;

	private List images;
	private List services;
	private List comments;
	private ActivityInfo2 activity;

	@Override
	public Object load(h json)
			throws g {
		return parse(json);
	}

	/**
	 * Builds and returns a new ShopInfo; this object only serves as the parser. Null input gives
	 * null.
	 */
	public ShopInfo parse(h json)
			throws g {

		if (json == null) {
			return null;
		}

		ShopInfo shop = new ShopInfo();

		// Each string field becomes an empty string when j reports true for its key.
		shop.setId(json.j("id")?"":json.h("id"));

		shop.setName(json.j("name") ? "" : json.h("name"));
		shop.setAddr(json.j("addr") ? "" : json.h("addr"));
		shop.setLat(json.j("lat") ? "" : json.h("lat"));
		shop.setLng(json.j("lng") ? "" : json.h("lng"));
		shop.setShopHours(json.j("shophours") ? "" : json.h("shophours"));
		shop.setScore(json.j("score") ? "" : json.h("score"));
		shop.setPhone(json.j("phone")? "" : json.h("phone"));
		shop.setAspend(json.j("aspend") ? "" : json.h("aspend"));
		shop.setEnvironmental(json.j("environmental") ? "" : json.h("environmental"));
		shop.setTaste(json.j("taste") ? "" : json.h("taste"));
		shop.setFitGroups(json.j("fitgroups") ? "" : json.h("fitgroups"));
		shop.setServiceAttitude(json.j("serviceattitude") ? "" : json.h("serviceattitude"));
		shop.setFoodQuantity(json.j("foodquantity") ? "" : json.h("foodquantity"));
		shop.setServingSpeed(json.j("servingspeed")? "" : json.h("servingspeed"));

		// activity stays null when j reports true for it; otherwise ActivityInfo2 parses it, and
		// that parse needs a non-null object.
		h hActivityinfo = json.j("activity") ? null : json.f("activity");
		ActivityInfo2 actInfo = hActivityinfo != null ? new ActivityInfo2().parse(hActivityinfo) : null;
		shop.setActivity(actInfo);




		f img = null;
		f service = null;
		f comment = null;

		// These lists are assigned to this object's own fields and then handed to shop, so the
		// parsing instance and the result share them. Each call makes fresh lists.
		images = new ArrayList();
		services = new ArrayList();
		comments = new ArrayList();

		if (json.o("img") != null) {
			img = json.j("img") ? null : json.e(
					"img");
			// shop gets an image list only when the array has entries; otherwise getImages on the
			// result returns null. Services and comments follow the same rule.
			if (img != null && img.a() > 0) {

				for (int j = 0; j < img
						.a(); j++) {
					images.add(img.h(j));

				}

				shop.setImages(images);
			}
		}

		if (json.o("service") != null) {
			service = json.j("service") ? null : json
					.e("service");
			if (service != null && service.a() > 0) {

				for (int j = 0; j < service
						.a(); j++) {
					services.add(service.d(j));

				}

				shop.setServices(services);
			}
		}

		if (json.o("comments") != null) {
			comment = json.j("comments") ? null : json
					.e("comments");
			if (comment != null && comment.a() > 0) {

				for (int j = 0; j < comment
						.a(); j++) {
					comments.add(comment.h(j));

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
	public ActivityInfo2 getActivity() {
		return activity;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}
}
