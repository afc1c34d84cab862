-- Tables of the database gps. Times are kept as the text that the code writes.
CREATE TABLE IF NOT EXISTS t_gps_position (
	id INT AUTO_INCREMENT PRIMARY KEY,
	imei VARCHAR(64),
	device_info VARCHAR(255),
	lng VARCHAR(32),
	lat VARCHAR(32),
	speed VARCHAR(32),
	course VARCHAR(32),
	gps_time VARCHAR(32),
	sys_time VARCHAR(32),
	heart_time VARCHAR(32),
	server_time VARCHAR(32),
	status VARCHAR(8),
	state VARCHAR(8) DEFAULT '1',
	province VARCHAR(64),
	city VARCHAR(64),
	area VARCHAR(64)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS t_position_history (
	id INT AUTO_INCREMENT PRIMARY KEY,
	imei VARCHAR(64),
	lng VARCHAR(32),
	lat VARCHAR(32),
	gps_time VARCHAR(32),
	sys_time VARCHAR(32),
	heart_time VARCHAR(32),
	server_time VARCHAR(32),
	status VARCHAR(8),
	state VARCHAR(8),
	province VARCHAR(64),
	city VARCHAR(64),
	area VARCHAR(64)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS t_car_info (
	id INT AUTO_INCREMENT PRIMARY KEY,
	gps_imei VARCHAR(64),
	driver INT,
	state INT
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS t_driver (
	id INT PRIMARY KEY,
	intended_direction VARCHAR(255)
) DEFAULT CHARSET=utf8mb4;
