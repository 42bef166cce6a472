// Stand-in for the app's server: the methods of cars and drivers (issue 11).
package oaserver;

import java.util.List;
import java.util.Map;

/**
 * Tables: Car (key intCarID), Driver (key intID), CarUse (key intID). Car and driver chrStatus
 * follow CarStatus / DriverStatus: "1" available, "2" out; CarUse chrStatus follows CarUseStatus.
 * Lists are newest first; a row's rowId is its number in the whole list.
 */
final class Car {
	static final String AVAILABLE = "1", OUT = "2", IN_USE = "1";

	private Car() {
	}

	static void register(Server s) {
		s.method("PageSearchCar", Car::searchCars);
		s.method("CarAdd", Car::add);
		s.method("CarUpdate", Car::update);
		s.method("UseCar", Car::use);
		s.method("MyCarUsed", Car::myUses);
		s.method("GetCarUseRecord", Car::carUses);
		s.method("SelectDriver", Car::searchDrivers);
		s.method("DriverAdd", Car::addDriver);
		s.method("DriverUpdate", Car::updateDriver);
	}

	/** strCompanyID (an id, or the name the list's search panel takes), varCarNO, chrStatus ("" = any), paging -> CarList. */
	static Reply searchCars(Call c) {
		String company = c.get("strCompanyID").trim();
		if (!company.isEmpty() && c.db.table("OrgNode", "DepartID").get(company) == null) {
			Map<String, String> named = c.db.table("OrgNode", "DepartID").select().eq("Level", "2").like("varDepart", company).first();
			company = named == null ? "-" : named.get("DepartID");
		}
		Table.Query q = cars(c.db).select().eq("intCompanyID", company).like("varCarNo", c.get("varCarNO"))
				.eq("chrStatus", c.get("chrStatus")).order("intCarID", true);
		return numbered(c, "CarList", q);
	}

	/** strStatus, strCompanyID, strCarName, varCarNo, strUserName. */
	static Reply add(Call c) {
		String name = c.get("strCarName").trim(), no = c.get("varCarNo").trim();
		if (name.isEmpty() || no.isEmpty()) {
			return Reply.fail("车辆名称和车牌号不能为空");
		}
		String status = c.get("strStatus").trim();
		cars(c.db).insert(Table.row("intCompanyID", c.get("strCompanyID").trim(), "varCarName", name, "varCarNo", no,
				"chrStatus", status.isEmpty() ? AVAILABLE : status, "varOperateMan", c.get("strUserName"), "dtmOperateTime", Dates.now()));
		return Reply.ok("添加成功");
	}

	/** strCID and the CarAdd keys; "" keeps the stored value (status and company come "" unless re-picked). */
	static Reply update(Call c) {
		Map<String, String> car = cars(c.db).get(c.get("strCID"));
		if (car == null) {
			return Reply.fail("车辆不存在");
		}
		keep(car, "chrStatus", c.get("strStatus"));
		keep(car, "intCompanyID", c.get("strCompanyID"));
		keep(car, "varCarName", c.get("strCarName"));
		keep(car, "varCarNo", c.get("varCarNo"));
		car.put("varOperateMan", c.get("strUserName"));
		car.put("dtmOperateTime", Dates.now());
		return Reply.ok("修改成功");
	}

	/**
	 * strCarID, strCarName, strDriverID, strUseTime ("yyyy/M/d H:m"), strUsePerCode, strUseLimited,
	 * strType, strRemark, strPerName: a CarUse row; the car and the driver go out.
	 */
	static Reply use(Call c) {
		Map<String, String> car = cars(c.db).get(c.get("strCarID"));
		Map<String, String> driver = drivers(c.db).get(c.get("strDriverID"));
		Map<String, String> user = Account.persons(c).get(c.get("strUsePerCode"));
		if (car == null) {
			return Reply.fail("车辆不存在");
		}
		if (OUT.equals(car.get("chrStatus"))) {
			return Reply.fail("该车辆已外出");
		}
		if (user == null) {
			return Reply.fail("请选择用车人");
		}
		if (driver == null) {
			return Reply.fail("请选择司机");
		}
		if (Dates.parse(c.get("strUseTime")) == null) {
			return Reply.fail("请选择用车日期和时间");
		}
		uses(c.db).insert(Table.row("varPerCode", user.get("varPerCode"), "intCarID", car.get("intCarID"),
				"varCarName", car.get("varCarName"), "varCarNo", car.get("varCarNo"), "intDriverID", driver.get("intID"),
				"varName", driver.get("varName"), "chrStatus", IN_USE, "intUseLimited", c.get("strUseLimited").trim(),
				"chrType", c.get("strType"), "varRemark", c.get("strRemark"), "dtmUseTime", Dates.normal(c.get("strUseTime")),
				"varOperateMan", c.get("strPerName"), "dtmOperateTime", Dates.now()));
		car.put("chrStatus", OUT);
		driver.put("chrStatus", OUT);
		return Reply.ok("操作成功");
	}

	/** strPerCode (the car's user), strStart, strEnd (use time), paging -> MyCarUse. */
	static Reply myUses(Call c) {
		Table.Query q = uses(c.db).select().eq("varPerCode", c.perCode()).dates("dtmUseTime", c.get("strStart"), c.get("strEnd"))
				.order("dtmUseTime", true);
		List<Map<String, String>> page = q.page(c.pageSize(), c.pageIndex());
		for (Map<String, String> r : page) {
			r.put("varRealName", c.db.lookup("Personnel", r.get("varPerCode"), "varRealName"));
			r.put("varStatus", c.db.dicName("CarUseStatus", r.get("chrStatus")));
			r.put("varType", c.db.dicName("CarUseType", r.get("chrType")));
			r.put("dtmUseTime", Dates.json(r.get("dtmUseTime")));
			r.put("dtmOperateTime", Dates.json(r.get("dtmOperateTime")));
		}
		return c.page("MyCarUse", page, q.count());
	}

	/** strCarID, paging -> CarUseRecord: the car's uses by every user, the latest use first. */
	static Reply carUses(Call c) {
		Map<String, String> car = cars(c.db).get(c.get("strCarID").trim());
		if (car == null) {
			return Reply.fail("车辆不存在");
		}
		return numbered(c, "CarUseRecord", uses(c.db).select().eq("intCarID", car.get("intCarID")).order("dtmUseTime", true));
	}

	/** strDriverName, strPhone (contained; "" = any), paging -> DriverList. */
	static Reply searchDrivers(Call c) {
		Table.Query q = drivers(c.db).select().like("varName", c.get("strDriverName")).like("varPhone", c.get("strPhone"))
				.order("intID", true);
		return numbered(c, "DriverList", q);
	}

	/** strDriverName, strPhone, strPerName. */
	static Reply addDriver(Call c) {
		String name = c.get("strDriverName").trim(), phone = c.get("strPhone").trim();
		if (name.isEmpty() || phone.isEmpty()) {
			return Reply.fail("司机姓名和电话不能为空");
		}
		drivers(c.db).insert(Table.row("varName", name, "varPhone", phone, "chrStatus", AVAILABLE,
				"varOperateMan", c.get("strPerName"), "dtmOperateTime", Dates.now()));
		return Reply.ok("添加成功");
	}

	/** strDriverID, strDriverName, strPhone, strPerName; "" keeps the stored value. */
	static Reply updateDriver(Call c) {
		Map<String, String> d = drivers(c.db).get(c.get("strDriverID"));
		if (d == null) {
			return Reply.fail("司机不存在");
		}
		keep(d, "varName", c.get("strDriverName"));
		keep(d, "varPhone", c.get("strPhone"));
		d.put("varOperateMan", c.get("strPerName"));
		d.put("dtmOperateTime", Dates.now());
		return Reply.ok("修改成功");
	}

	private static Reply numbered(Call c, String field, Table.Query q) {
		List<Map<String, String>> page = q.page(c.pageSize(), c.pageIndex());
		int n = (c.pageIndex() - 1) * c.pageSize();
		for (Map<String, String> r : page) {
			r.put("rowId", String.valueOf(++n));
		}
		return c.page(field, page, q.count());
	}

	private static void keep(Map<String, String> row, String column, String value) {
		if (!value.trim().isEmpty()) {
			row.put(column, value.trim());
		}
	}

	static Table cars(Db db) {
		return db.table("Car", "intCarID");
	}

	static Table drivers(Db db) {
		return db.table("Driver", "intID");
	}

	static Table uses(Db db) {
		return db.table("CarUse", "intID");
	}
}
